/*
 * Hosts a WebView banner inside a padded layout and loads it each time setVisibility(VISIBLE) is
 * called. resume() builds the layout through create(), which also makes the WebViewClient, and
 * pause() and destroy() tear the same pieces down, so resume must run before setVisibility or
 * changeURL can load a page. setVisibility(VISIBLE) loads _toURL with the black frame shown and
 * the WebView still hidden; the client's onPageFinished then reveals and zooms the page in, or
 * blanks and hides it if onReceivedError fired. The _error and lastVisible fields carry that state
 * between the view and its client.
 */
package lib.system.ad;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import lib.system.entry.UtilPos;

public class ViewInnerWebView extends FrameLayout {
    private LinearLayout _child = null;
    private WebViewClient _client = null;
    private String _toURL = null;
    private boolean _error = false;
    private ViewPadding _under = null;
    private WebView _webview = null;
    private LinearLayout _webviewFL = null;
    /**
     * Starts at a value no visibility constant has, so the first clean load while visible always
     * animates.
     */
    private int lastVisible = -9999;

    public ViewInnerWebView(final Context context) {
        super(context);
    }

    /**
     * Has no effect before the first resume(), while _under is still null.
     */
    public void changeUnderPadding(final int padding_under) {
        if (null != _under) {
            _under.change(50, padding_under);
            invalidate();
        }
    }

    public void changeURL(final String url) {

        // url must be non-null, since equals is called on it; repeating the current URL does
        // nothing. While hidden or before resume(), a new URL is only stored and loads on the next
        // setVisibility(VISIBLE).
        if (!url.equals(_toURL)) {
            _toURL = url;

            if (null != _webview
                    && getVisibility() == View.VISIBLE) {
                // The new page starts fresh, as after setVisibility().
                _error = false;
                _webview.loadUrl(_toURL);
            }
        }
    }

    private void create(final Context context) {
        // Drops any earlier layout, so each resume() starts from an empty host.
        removeAllViews();

        LinearLayout child = new LinearLayout(context);
        child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        child.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        child.setOrientation(LinearLayout.HORIZONTAL);
        addView(child);
        _child = child;

        _client = new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);

                // _error is set by onReceivedError and cleared on every setVisibility() and new URL.
                // An error page is blanked and hidden instead of shown.
                if (_error) {
                    view.getSettings().setJavaScriptEnabled(false);
                    view.stopLoading();
                    view.loadUrl(null);
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);

                    // Zoom in only when the view has just become visible
                    final int visible = ViewInnerWebView.this.getVisibility();
                    // After one clean load lastVisible is VISIBLE, so later finishes skip the
                    // animation until a finish is handled while the host is not visible.
                    if (visible == View.VISIBLE && visible != lastVisible) {
                        ScaleAnimation a = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        a.setDuration(500);
                        a.setStartTime(System.currentTimeMillis());
                        a.setFillAfter(true);
                        view.startAnimation(a);

                    }
                    lastVisible = visible;
                }
            }

            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                _error = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Returning false lets the WebView load every link itself, in place.
                return false;
            }
        };
    }

    public void destroy() {
        if (null != _webview) {
            _webview.clearCache(true);
            _webview.stopLoading();
            _webview.setWebChromeClient(null);
            _webview.setWebViewClient(null);
            _webview.destroy();
            _webview = null;
        }
        if (null != _child) {
            _child.removeAllViews();
            _child = null;
        }
        _client = null;
    }

    /**
     * Tears down the same state as destroy(), so a later resume() builds a fresh WebView and
     * client.
     */
    public void pause() {
        if (null != _webview) {
            _webview.clearCache(true);
            _webview.stopLoading();
            _webview.setWebChromeClient(null);
            _webview.setWebViewClient(null);
            _webview.destroy();
            _webview = null;
        }
        if (null != _child) {
            _child.removeAllViews();
            _child = null;
        }
        _client = null;
    }

    public void resume(final Context context, final int padding_x, final int padding_under, final int iWebWidth, final int iWebHeight, final int iWebWidthBase) {
        create(context);
        final float rg = UtilPos.rg();
        final int webWidth = (int) (iWebWidth * rg);
        // Height keeps the base aspect: iWebWidth 300, iWebWidthBase 320, iWebHeight 50 and rg 2.0
        // give width 600 and height 0.9375 * 50 * 2 = 93.
        final int webHeight = (int) (iWebWidth / (float) iWebWidthBase * iWebHeight * rg);
        View view_x_padding = new View(context);
        view_x_padding.setLayoutParams(new LinearLayout.LayoutParams(padding_x, 5));

        LinearLayout vl = new LinearLayout(context);
        vl.setOrientation(LinearLayout.VERTICAL);
        vl.setBackgroundColor(0);

        _webviewFL = new LinearLayout(context);
        _webviewFL.setOrientation(LinearLayout.HORIZONTAL);
        _webviewFL.setBackgroundColor(0xFF000000);
        _webviewFL.setGravity(Gravity.CENTER);
        // The black frame is 2 px larger than the WebView each way, leaving a 1 px border around
        // the centered page.
        _webviewFL.setLayoutParams(new FrameLayout.LayoutParams(webWidth + 2, webHeight + 2));
        _webviewFL.setVisibility(View.GONE);

        _webview = new WebView(context);
        // Sets the initial scale in percent from the scaled width; the numbers above give 60000 /
        // 321 = 186.
        _webview.setInitialScale(webWidth * 100 / (iWebWidthBase + 1));
        _webview.setLayoutParams(new LinearLayout.LayoutParams(webWidth, webHeight));
        _webview.getSettings().setJavaScriptEnabled(true);
        _webview.setVerticalScrollbarOverlay(true);
        // _client must already exist here, which is why create() runs first.
        _webview.setWebViewClient(_client);
        _webview.loadUrl(null);
        _webview.getSettings().setBuiltInZoomControls(false);
        _webview.getSettings().setSupportZoom(false);

        _under = new ViewPadding(padding_under);
        _webviewFL.addView(_webview);
        vl.addView(_webviewFL);
        vl.addView(_under);
        _child.addView(view_x_padding);
        _child.addView(vl);
    }

    @Override
    public void setVisibility(final int visibility) {
        super.setVisibility(visibility);

        // Clearing _error before any load keeps an old failure from hiding the next page.
        _error = false;

        if (null != _webview && null != _webviewFL) {
            if (visibility != VISIBLE) {
                _webview.getSettings().setJavaScriptEnabled(false);
                _webview.stopLoading();
                _webview.loadUrl(null);
                _webview.setVisibility(View.GONE);
                _webviewFL.setVisibility(View.GONE);
            } else {
                _webview.getSettings().setJavaScriptEnabled(true);
                _webview.loadUrl(_toURL);
                // The WebView stays hidden until onPageFinished decides to show or blank it.
                _webview.setVisibility(View.GONE);
                _webviewFL.setVisibility(View.VISIBLE);

            }
        }
    }
}
