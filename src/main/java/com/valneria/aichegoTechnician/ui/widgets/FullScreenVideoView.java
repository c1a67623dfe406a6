package com.valneria.aichegoTechnician.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView FullScreen
 */
public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context paramContext) {
        super(paramContext);
    }

    public FullScreenVideoView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    public FullScreenVideoView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * Ignores the video's aspect ratio. Each side takes the size the parent offers, or 0 when the
     * spec is unspecified, so the video stretches to fill the view.
     */
    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        int j = getDefaultSize(0, paramInt1);
        int i = getDefaultSize(0, paramInt2);
        setMeasuredDimension(j, i);
    }

}
