// Stand-in for tyrantgit.explosionfield.ExplosionField (ExplosionField, a modified copy that no
// package registry serves; the project attaches it to a container view instead of an Activity).
// attach2Window(container, context) puts the field into the container's overlay, so it draws
// above the container's children without being one of them. explode(view) hides the view with a
// short animation of its scale and alpha to 0 (the callers' clearExplosion() sets them back to 1)
// and draws a small burst of dots flying out of the view's centre in the field.
package tyrantgit.explosionfield;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class ExplosionField extends View {

    private static final long HIDE_DURATION = 150;
    private static final long BURST_DURATION = 500;
    private static final int DOTS = 12;

    private final ViewGroup container;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator burstAnimator;
    private float burstX;
    private float burstY;
    private float burstSize;
    private float burstProgress = 1f;

    private ExplosionField(Context context, ViewGroup container) {
        super(context);
        this.container = container;
        paint.setColor(Color.WHITE);
    }

    public static ExplosionField attach2Window(ViewGroup container, Context context) {
        ExplosionField field = new ExplosionField(context, container);
        if (container != null) {
            container.getOverlay().add(field);
        }
        return field;
    }

    public void explode(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(HIDE_DURATION).start();
        startBurst(view);
    }

    private void startBurst(View view) {
        if (container == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        try {
            container.offsetDescendantRectToMyCoords(view, rect);
        } catch (IllegalArgumentException e) {
            return; // the view is not inside the container: only the hide animation runs
        }
        if (burstAnimator != null) {
            burstAnimator.cancel();
        }
        layout(0, 0, container.getWidth(), container.getHeight());
        burstX = rect.exactCenterX();
        burstY = rect.exactCenterY();
        burstSize = Math.max(rect.width(), rect.height());
        burstAnimator = ValueAnimator.ofFloat(0f, 1f);
        burstAnimator.setDuration(BURST_DURATION);
        burstAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                burstProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        burstAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (burstProgress >= 1f) {
            return;
        }
        float distance = burstSize * burstProgress;
        float radius = Math.max(1f, burstSize / 16f * (1f - burstProgress));
        paint.setAlpha((int) (255 * (1f - burstProgress)));
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            canvas.drawCircle(burstX + (float) (Math.cos(angle) * distance),
                    burstY + (float) (Math.sin(angle) * distance), radius, paint);
        }
    }
}
