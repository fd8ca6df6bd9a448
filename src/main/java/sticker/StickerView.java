package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Lies over the photo and draws the stickers added to it, the newest on top. Each sticker starts
 * in the middle of the view; a finger on a sticker drags it.
 */
public class StickerView extends View {
    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker dragged;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(Bitmap bitmap) {
        // Centres the sticker on the view's current size. For example, a 100x80 bitmap in a
        // 400x300 view starts at (150, 110). Before layout the size is 0, so the same bitmap
        // starts at (-50, -40).
        stickers.add(new Sticker(bitmap, (getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            // List order is paint order, so later stickers cover earlier ones.
            canvas.drawBitmap(sticker.bitmap, sticker.x, sticker.y, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK strips the pointer index bits, so extra fingers going down or up fall to
        // default.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Every press picks again. A press that misses every sticker ends the drag.
                dragged = null;
                // The newest sticker is drawn last, so it is the one under the finger.
                for (int i = stickers.size() - 1; i >= 0 && dragged == null; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        dragged = stickers.get(i);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.x += event.getX() - lastX;
                    dragged.y += event.getY() - lastY;
                    invalidate();
                }
                break;
            default:
                break;
        }
        // The position is kept on every event, including DOWN, so the first MOVE shifts by the
        // distance from the press.
        lastX = event.getX();
        lastY = event.getY();
        // Returning false for a DOWN that misses every sticker means the rest of that gesture is
        // not delivered here.
        return dragged != null;
    }

    private static class Sticker {
        final Bitmap bitmap;
        float x, y;

        Sticker(Bitmap bitmap, float x, float y) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
        }

        boolean contains(float px, float py) {
            // The left and top edges count as inside. The right and bottom edges do not.
            return px >= x && py >= y && px < x + bitmap.getWidth() && py < y + bitmap.getHeight();
        }
    }
}
