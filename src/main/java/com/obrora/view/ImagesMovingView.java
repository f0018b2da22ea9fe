package com.obrora.view;

/**
 * Holder of the callback through which a masked photo cell reports that its image is being
 * dragged.
 */
public class ImagesMovingView {

    public interface ImagesMovingViewDelegate {
        void imageMoving(MaskScrollImageViewTouch view, float dx, float dy);
    }
}
