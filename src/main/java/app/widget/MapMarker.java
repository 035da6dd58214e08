/*
 * Holds the mutable state of one map marker: position, size, icons, colours, zoom limits, and
 * flags for visibility, dragging and highlighting. Most fields are public and also have plain
 * getters and setters, so both ways of access see the same values. Hit testing treats the marker
 * as an axis-aligned box with its top-left corner at posX, posY and its size taken from width and
 * height. Two setters carry rules: disabling a marker drops its images, and priority accepts just
 * two values.
 */
package app.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import overlay.HitTestable;
import overlay.InfoWindowListener;

public class MapMarker implements HitTestable
{
	public boolean highlighted; // 是否高亮
    public int lineWidth;
    public int infoOffsetX;
    public int infoOffsetY;
    public boolean clickable = true;
    public int minZoom;
    public int maxZoom;
    public int zoomLevel;
    public int offsetPx;

    public int strokeColor;
    public int fillColor;
    public int strokeWidth;

    public int index;

    /**
     * A value of -1 marks a position not yet set. With the default zero width and height, such a
     * marker contains only the point (-1, -1).
     */
    public float posX = -1;
    public float posY = -1;
	
	public boolean flat;
	public float rotation;
	public boolean draggable;
	public boolean visible = true;
	public boolean enabled = true;
    /**
     * Default priority; setPriority accepts only 50 or 100.
     */
    public int priority = 50;
    public int elevation;
    public int zIndex;
    public int height;
    public int width;
    public int anchor;
	
	public CharSequence title;
	public CharSequence snippet;
	
	public Bitmap icon;
    public Bitmap hoverIcon;
    public float anchorU;
    public float anchorV;
    public int tintColor;
    public Drawable drawable;

	public int getHeight() {
		return height;
	}

	@Override
	public boolean containsPoint(float x, float y)
	{
		// Edges are inclusive and the box grows right and down from the position. For example,
		// posX 10, posY 5, width 20 and height 8 contain (30, 13) but not (31, 13). Rotation and
		// anchor play no part in the test.
		return x >= getPosX() && x <= getPosX() + getWidth()
				&& y >= getPosY() && y <= getPosY() + getHeight();
	}

	public int getAnchor() {
		return anchor;
	}


    public float getRotation() {
        return rotation;
    }

    public int getWidth() {
        return width;
    }

    public float getPosX() {
        return posX;
    }

    public int getPriority() {
        return priority;
    }

    public float getPosY() {
        return posY;
    }

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isDraggable() {
		return draggable;
	}

	public boolean isFlat() {
		return flat;
	}

	public boolean isVisible() {
		return visible;
	}

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void clearImages() {
        this.icon = null;
        this.hoverIcon = null;
        this.drawable = null;
    }

    public void setEnabled(boolean enabled) {
        // Disabling clears icon, hoverIcon and drawable before setting the flag. Re-enabling does
        // not restore them, so the images must be set again.
        if (!enabled) {
            clearImages();
        }
        this.enabled = enabled;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setPriority(int priority) {
        // Any value other than 50 or 100 throws and leaves the current priority unchanged.
        if (priority != 50 && priority != 100) {
            throw new IllegalArgumentException("there's no such number of priority");
        }
        this.priority = priority;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public InfoWindowListener getInfoWindow() {
        // Returns null in this class, so no info window listener is supplied.
        return null;
    }

    public int getZIndex() {
        return zIndex;
    }
}
