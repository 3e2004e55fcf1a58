/*
 * An ImageView that fills its parent and shows a bitmap drawn off-screen by the shared
 * RenderQueue. Each render passes this view's current setup to the queue, asks for an image of the
 * given size and shows it only when one comes back.
 */
package com.belroLia.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

public abstract class DelayedImageView extends ImageView {
    private RenderQueue.RenderSetup _renderSetup = null;

    public DelayedImageView(Context context, int imageWidth, int imageHeight) {
        super(context);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setDuplicateParentStateEnabled(true);
        this.setScaleType(ScaleType.FIT_END);
        // From the constructor `_renderSetup` is still null, so the queue gets a null setup,
        // returns null, and no bitmap is set yet.
        this.renderBitmap(imageWidth, imageHeight);
    }

    public void setRendererAndImage(RenderQueue.RenderSetup renderSetup, int imageWidth, int imageHeight){
        _renderSetup = renderSetup;
        renderBitmap(imageWidth, imageHeight);
    }

    private void renderBitmap(int imageWidth, int imageHeight){
        final RenderQueue renderQueue = RenderQueue.getInstance();
        // The queue is one shared instance, so the setup is stored right before each request;
        // otherwise the last view's setup would be used.
        renderQueue.changeRendererSetup(_renderSetup);

        Bitmap image = renderQueue.requestRenderedImage(imageWidth, imageHeight);
        if (image != null) {
            this.setImageBitmap(image);
        }
    }
}
