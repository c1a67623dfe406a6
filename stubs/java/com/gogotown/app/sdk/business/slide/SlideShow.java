// Stand-in for the maker's SDK class SlideShow: only its tap-listener interface is referenced by the app.
package com.gogotown.app.sdk.business.slide;

import com.gogotown.app.sdk.domain.ActionDomain;

public class SlideShow {
    public interface OnActionListener {
        void onAction(ActionDomain action);
    }
}
