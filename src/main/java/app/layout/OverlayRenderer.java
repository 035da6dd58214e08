/*
 * Wires a marker overlay pipeline: one CanvasLayer is shared by the LayerRenderer that draws it
 * and by the SpriteDispatcher that posts markers, and SpriteLayout feeds the dispatcher. start
 * runs both workers once, and release stops them.
 */
package app.layout;

import android.content.Context;
import android.graphics.Canvas;

import app.widget.MapMarker;
import app.render.CanvasLayer;
import app.render.LayerRenderer;
import app.render.SpriteDispatcher;
import app.render.SpriteLayout;
import app.render.config.RenderConfig;
import app.render.style.StyleConfig;
import ui.textlayout.TextPlacer;

public class OverlayRenderer {

    public CanvasLayer canvasLayer;
    public SpriteLayout layoutBuilder;
    public LayerRenderer renderer;
    public SpriteDispatcher painter;
    public boolean running;

    public OverlayRenderer(Context context, RenderConfig config) {
        canvasLayer = new CanvasLayer(context);
        layoutBuilder = new SpriteLayout(context);
        renderer = new LayerRenderer(canvasLayer, config);
        painter = new SpriteDispatcher(layoutBuilder, canvasLayer);
    }

    public void assign(int slot, MapMarker marker) {
        // Markers go through the dispatcher instead of going straight to the canvas layer.
        painter.post(slot, marker);
    }

    public void resize(int width, int height) {
        layoutBuilder.setSize(width, height);
        canvasLayer.setSize(width, height);
    }

    public void draw(Canvas canvas) {
        renderer.draw(canvas);
    }

    public void release() {
        running = false;
        renderer.stop();
        painter.stop();
        // After this, resize and setStyle would reach the cleared canvasLayer field, so neither
        // may be called once the renderer is released.
        canvasLayer = null;
    }

    public void setFilter(TextPlacer filter) {
        layoutBuilder.setPlacer(filter);
    }

    public void setStyle(StyleConfig style) {
        canvasLayer.setStyle(style);
    }

    public void start() {
        // The running flag means repeated start calls start the renderer and dispatcher only once.
        if (!running) {
            running = true;
            renderer.start();
            painter.start();
        }
    }
}
