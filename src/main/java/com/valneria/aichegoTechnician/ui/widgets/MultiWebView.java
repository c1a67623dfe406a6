/*
 * Shows HTML strings in a WebView with a local stylesheet and script added to each page, and turns
 * a tap on the page into a click on a list row. showData inserts a head that links the CSS and JS
 * files under StoragePaths.rootDir, then loads the result. init enables JavaScript and registers a
 * JavascriptInterface bridge that calls back into this view. TouchClickListener records where a
 * finger went down. When the finger lifts nearly in place, it starts a click on a new thread and
 * still lets the WebView handle the touch.
 */
package com.valneria.aichegoTechnician.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.comm.html.JavascriptInterface;

public class MultiWebView extends WebView implements JavascriptInterface.JavascriptCallback {

    /**
     * Built in each constructor from FILE_CSS and FILE_JS; being final, it must be set by every
     * constructor.
     */
    private final String HEAD;
    public static final String FILE_CSS = "file:///" + StoragePaths.rootDir
            + "/test.css";
    public static final String FILE_JS = "file:///" + StoragePaths.rootDir
            + "/app.js";

    public TouchClickListener clickListener;

    public MultiWebView(Context context) {
        super(context);
        HEAD = "<head><link rel=\"stylesheet\" type=\"text/css\" href=\""
                + FILE_CSS + "\"><script src=\"" + FILE_JS
                + "\"></script></head>";
        init();
    }

    public MultiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        HEAD = "<head><link rel=\"stylesheet\" type=\"text/css\" href=\""
                + FILE_CSS + "\"><script src=\"" + FILE_JS
                + "\"></script></head>";
        init();
    }

    private void init() {

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);

        settings.setLightTouchEnabled(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(false);
        settings.setDefaultTextEncodingName("UTF-8");

        addJavascriptInterface(
                new JavascriptInterface(getContext(), this),
                JavascriptInterface.bridgeName);

        setOnLongClickListener(new WebViewLongClickListener(this));

        // clearCache(true) also removes cached files on disk, so the linked CSS and JS are fetched
        // again rather than reused from the cache.
        clearCache(true);
    }

    /**
     * Replaces any earlier touch listener; the parent and position are kept so the click can be
     * tied to that row.
     */
    public void setOnClickerListener(AdapterView parent, int position) {
        clickListener = new TouchClickListener(this, parent, position);
        setOnTouchListener(clickListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onJavascriptExecute(JavascriptInterface.CallbackEvent event, String... params) {
    }

    public void showData(String html) {
        // Only the exact lowercase "<html>" tag is matched; a page without it loads without the
        // stylesheet and script.
        html = html.replace("<html>", "<html>" + HEAD);
        super.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public static class TouchClickListener implements View.OnTouchListener {

        private float x, y;
        private float offset = 2;

        public static boolean pending = false;

        public static long time = 0;

        Handler handler = new ItemClickHandler(this);

        AdapterView adapterView;
        int position;
        WebView webView;

        public TouchClickListener(WebView webView, AdapterView parent,
                                  int position) {
            this.adapterView = parent;
            this.position = position;
            this.webView = webView;
        }

        /**
         * Example: down at (100, 200) and up at (101, 201.5) give dx 1 and dy 1.5, both under
         * offset 2, so a click fires; up at (100, 203) gives dy 3 and nothing fires.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    x = event.getX();
                    y = event.getY();
                    break;
                }

                case MotionEvent.ACTION_UP:
                // CANCEL also ends the gesture; only a lifted finger that barely moved is a click.
                case MotionEvent.ACTION_CANCEL: {
                    float ex = event.getX();
                    float ey = event.getY();
                    float dx = Math.abs(ex - x);
                    float dy = Math.abs(ey - y);

                    // treat as a click only if the finger barely moved
                    if (event.getAction() == MotionEvent.ACTION_UP && dx < offset && dy < offset) {
                        performClick();
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    break;
                }
            }

            // Returning false lets the WebView handle the same events as well, so scrolling and
            // links keep working.
            return false;
        }

        public void performClick() {
            new Thread(new DelayedClickRunnable(this)).start();
        }
    }

}
