/*
 * Replaces the standard slider look with a fixed-size track and thumb, laid out horizontally.
 * layoutChildren computes trackStart, trackLength and thumbTop, which the mouse handlers and
 * positionThumb2 then read, so positions are only meaningful after a layout pass. A press on the
 * track moves the value with adjustValue and slides the thumb there over 200 ms. Dragging the
 * thumb sets the value in proportion to the distance moved. Value changes reposition the thumb,
 * while min, max and orientation changes request a new layout.
 */
package org.ixvanix.ecp.control;

import javafx.animation.Transition;
import javafx.event.EventHandler;
import javafx.geometry.Point2D;
import javafx.scene.control.Slider;
import javafx.scene.control.skin.SliderSkin;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.util.Duration;
import javafx.util.StringConverter;

@SuppressWarnings("restriction")
public class TizenSliderSkin extends SliderSkin {
	private double thumbWidth, thumbHeight;
	/**
	 * All of these are written only by layoutChildren, or by the thumb press handler for dragStart
	 * and preDragThumbPos.
	 */
	private double trackStart, trackLength, thumbTop, preDragThumbPos;
	private Point2D dragStart;
	private StackPane thumb;
	private StackPane track;
	/**
	 * True only while a track press is being handled, so the value listener, which runs inside
	 * adjustValue, animates just that change. Drags and values set in code place the thumb at
	 * once.
	 */
	private boolean trackClicked = false;
	
	private static double THUMB_WIDTH = 11;
	private static double THUMB_HEIGHT = 22;
	private static double TRACK_HEIGHT = 24;
	
	public TizenSliderSkin(final Slider control) {
		super(control);
		
		initialize();
		
		control.requestLayout();
		
		registerChangeListener(control.minProperty(), o -> handleControlPropertyChanged("MIN"));
        registerChangeListener(control.maxProperty(), o -> handleControlPropertyChanged("MAX"));
        registerChangeListener(control.valueProperty(), o -> handleControlPropertyChanged("VALUE"));
        registerChangeListener(control.orientationProperty(), o -> handleControlPropertyChanged("ORIENTATION"));
        
	}
	
	private void initialize() {
		thumb = new StackPane();
		thumb.getStyleClass().setAll("thumb");
		thumb.setPrefSize(THUMB_WIDTH, THUMB_HEIGHT);
		
		track = new StackPane();
		track.getStyleClass().setAll("track");
		track.setPrefHeight(TRACK_HEIGHT);
		
		// The superclass's own children are removed so that only this track and thumb are drawn.
		getChildren().clear();
        getChildren().addAll(track, thumb);
        
        track.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
			public void handle(MouseEvent event) {
                // A press on the thumb is left to the thumb's own handlers.
                if (!thumb.isPressed()) {
                	trackClicked = true;
                    // The press x is relative to the track, so for a track 200 pixels long, x = 50
                    // gives position 0.25, which is a quarter of the way from min to max.
                    trackPress(event.getX() / trackLength);
                    trackClicked = false;
                }
            }
        });
        track.setOnMouseDragged(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent event) {
                if (!thumb.isPressed()) {
                	trackPress(event.getX() / trackLength);
                }
            }
        });
        
        thumb.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                getSkinnable().requestFocus();
                // valueChanging is true for the whole drag and is cleared again on release.
                getSkinnable().setValueChanging(true);
                dragStart = thumb.localToParent(me.getX(), me.getY());
                // preDragThumbPos is the starting value as a fraction of the range, e.g. 50 in
                // 0..100 gives 0.5.
                preDragThumbPos = (getSkinnable().getValue() - getSkinnable().getMin()) /
                            (getSkinnable().getMax() - getSkinnable().getMin());
            }
        });
        thumb.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                getSkinnable().setValueChanging(false);
                // Re-applying the value through adjustValue at the end of a drag lets the slider
                // apply its own snapping to the final value.
                getSkinnable().adjustValue(getSkinnable().getValue());
            }
        });
        thumb.setOnMouseDragged(new EventHandler<MouseEvent>() {
            @Override public void handle(final MouseEvent me) {
                Point2D cur = thumb.localToParent(me.getX(), me.getY());
                // The drag distance is measured in the parent's coordinates from the press point,
                // not from the previous event.
                double dragPos = cur.getX() - dragStart.getX();
                Slider s = getSkinnable();
                // The usable travel is trackLength minus thumbWidth. For example, with a range of
                // 0..100, a 200-pixel track, an 11-pixel thumb and a start of 0.5, a drag of 37.8
                // pixels gives 0.5 + 37.8/189 = 0.7, so the value is 70. The result is clamped to
                // min..max.
                s.setValue(Math.max(s.getMin(), Math.min(s.getMax(), s.getMin() + (preDragThumbPos + dragPos / (trackLength - thumbWidth)) * (s.getMax() - s.getMin()))));
            }
        });
	}
	
	StringConverter<Number> stringConverterWrapper = new StringConverter<Number>() {
        Slider slider = getSkinnable();

        @Override public String toString(Number object) {
            return object != null ? slider.getLabelFormatter().toString(object.doubleValue()) : "";
        }

        @Override public Number fromString(String string) {
            return slider.getLabelFormatter().fromString(string);
        }
    };
	
	private void trackPress(double position) {
		Slider s = getSkinnable();
		s.requestFocus();
		// adjustValue is used rather than setValue, so out-of-range positions are clamped and the
		// slider's snapping rules apply.
		s.adjustValue(s.getMin() + position * (s.getMax() - s.getMin()));
	}

	private void handleControlPropertyChanged(String p) {
        if ("ORIENTATION".equals(p)) {
            getSkinnable().requestLayout();
        } else if ("VALUE".equals(p)) {
            positionThumb2(trackClicked);
        } else if ("MIN".equals(p)) {
            getSkinnable().requestLayout();
        } else if ("MAX".equals(p)) {
            getSkinnable().requestLayout();
        }
    }
	
	private void positionThumb2(final boolean animate) {
		final Slider s = getSkinnable();
		if (s.getValue() > s.getMax()) return;
		// The two thumbWidth terms cancel, giving trackStart + (trackLength - thumbWidth) *
		// fraction. For example, with a 200-pixel track, an 11-pixel thumb and a value halfway, x
		// = 94.5. At max, x = 189, so the thumb's right edge meets the track's end.
		double end = trackStart + thumbWidth +
				((trackLength-thumbWidth) * ((s.getValue() -  s.getMin())/(s.getMax() - s.getMin())) - thumbWidth);
		final double startX = thumb.getLayoutX();
		final double endX = end;
		final double startY = thumb.getLayoutY();
		final double endY = thumbTop;
		if (animate) {
			// Each call starts a new 200 ms transition from the thumb's current position to the
			// target.
			Transition transition = new Transition() {
				{ setCycleDuration(Duration.millis(200)); }
				@Override protected void interpolate(double frac) {
					if (!Double.isNaN(startX)) { thumb.setLayoutX(startX + frac * (endX - startX)); }
					if (!Double.isNaN(startY)) { thumb.setLayoutY(startY + frac * (endY - startY)); }
				}
			};
			transition.play();
		} else {
			thumb.setLayoutX(endX);
			thumb.setLayoutY(endY);
		}
	}

	/**
	 * Orientation is not read, so the layout is always horizontal. Fields written here feed
	 * positionThumb2 and the mouse handlers.
	 */
	protected void layoutChildren(final double x, final double y,
            final double w, final double h) {
        // calculate layout of thumb and track
        
        // preferred width for horizontal orientation is given width
        // preferred height fo horizontal orientation is default size of thumb
        // size of thumb does not depend on slider orientation
        thumbWidth = snapSize(THUMB_WIDTH);
        thumbHeight = snapSize(THUMB_HEIGHT);
        thumb.resize(thumbWidth, thumbHeight);
        double trackHeight = snapSize(TRACK_HEIGHT);
        final double trackAreaHeight = Math.max(trackHeight, thumbHeight);
        final double trackAreaWidth = w;
        // in horizontal case preferred height is at least the height of thumb but usually
        // more than height of track
        final double totalHeightNeeded = trackAreaHeight;
        // calculate starting y so track area is centered properly in given height
        final double startY = y + ((h - totalHeightNeeded) / 2);
        final double startX = x;
        // layout track
        trackLength = snapSize(trackAreaWidth);
        trackStart = snapPosition(startX);
        // center track vertically in the trackAreaHeight
        double trackTop = (int)(startY + (trackAreaHeight - trackHeight) / 2);
        thumbTop = (int)(startY + (trackAreaHeight - thumbHeight) / 2);
        
        // The thumb is placed after the track fields are updated, so it uses the new geometry
        // without animation.
        positionThumb2(false);

        track.resizeRelocate((int)trackStart, trackTop, (int)trackLength, trackHeight);
    }
}
