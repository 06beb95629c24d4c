/*
 * Main-thread task that shows or hides the splash dialog's text info.
 */
package demo;

final class TextInfoRunnable implements Runnable {
    final boolean show;

    TextInfoRunnable(final boolean show) {
        this.show = show;
    }

    public void run() {
        MainActivity.mSplashDialog.showTextInfo(show);
    }
}
