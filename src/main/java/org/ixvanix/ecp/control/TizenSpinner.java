/*
 * A numeric input made of a decrement button, a slider, an increment button and a text field,
 * placed left to right. The slider holds the value. A listener writes each new value into the
 * field through format, and pressing Enter in the field parses, clamps and sets the value back on
 * the slider. The buttons step by the slider's block increment. The constructor overload chosen
 * decides between whole numbers with format "0" and one-decimal values with format "#0.0".
 */
package org.ixvanix.ecp.control;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.Slider;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import org.ixvanix.ecp.resources.ImageKind;
import org.ixvanix.ecp.resources.Images;

@SuppressWarnings("restriction")
public class TizenSpinner extends HBox {

	private SpinnerArrowButton decrementButton;
	private SpinnerArrowButton incrementButton;
	private Slider slider;
	private TizenTextField textField;
	/**
	 * Decides whether the character pattern allows a dot and whether typed values are truncated.
	 * Only the double constructors set it to false.
	 */
	private boolean isInteger = true;

	private DecimalFormat format = new DecimalFormat("0");

	public TizenSpinner() {
		// All-int literals pick the int overload, so the default spinner counts whole numbers.
		this(0, 100, 0, 1);
	}

	public TizenSpinner(double min, double max, double initialValue) {
		this(min, max, initialValue, 1.0);
	}

	public TizenSpinner(double min, double max, double initialValue,
			double amountToStepBy) {
		// The controls must exist before initialize, and format must be set before it, because
		// initialize writes the text and the maximum length from them.
		makeTizenSpinner();
		isInteger = false;
		format = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
		initialize(min, max, initialValue, amountToStepBy);
	}

	public TizenSpinner(int min, int max, int initialValue) {
		this(min, max, initialValue, 1);
	}

	public TizenSpinner(int min, int max, int initialValue, int amountToStepBy) {
		makeTizenSpinner();
		initialize(min, max, initialValue, amountToStepBy);
	}

	/**
	 * Inputs are corrected rather than rejected. If min > max, min becomes max. The initial value
	 * is clamped into range, and a negative step becomes 1, while a step of 0 is kept.
	 */
	private void initialize(double min, double max, double initialValue,
			double amountToStepBy) {
		if (min > max)
			min = max;
		if (initialValue < min)
			initialValue = min;
		if (initialValue > max)
			initialValue = max;
		if (amountToStepBy < 0.0)
			amountToStepBy = 1;

		slider.setMin(min);
		slider.setMax(max);
		slider.setValue(initialValue);
		slider.setBlockIncrement(amountToStepBy);
		textField.setText(format.format(initialValue));

		// The maximum length comes from the formatted max. For example, max 100 in integer form
		// gives 3, or 4 when min is negative, to leave room for a minus sign.
		int len = format.format(max).length();		
		if (min >= 0) {
			textField.setMatchStr(isInteger ? "[0-9]" : "[0-9.]");
			textField.setMaxLen(len);
		} else {
			textField.setMatchStr(isInteger ? "[0-9-]" : "[0-9-.]");
			textField.setMaxLen(len + 1);
		}
	}

	private void makeTizenSpinner() {
		this.getStyleClass().add("tizen-spinner");

		decrementButton = new SpinnerArrowButton(Images.getImageView(ImageKind.ZOOM_BTN_LEFT_NOR), // normal
				Images.getImageView(ImageKind.ZOOM_BTN_LEFT_NOR), // hover
				Images.getImageView(ImageKind.ZOOM_BTN_LEFT_SEL)); // press

		incrementButton = new SpinnerArrowButton(Images.getImageView(ImageKind.ZOOM_BTN_RIGHT_NOR), // normal
				Images.getImageView(ImageKind.ZOOM_BTN_RIGHT_NOR), // hover
				Images.getImageView(ImageKind.ZOOM_BTN_RIGHT_SEL)); // press

		slider = new Slider();
		slider.setSkin(new TizenSliderSkin(slider));
		slider.getStyleClass().add("spinner-slider");
		
		textField = new TizenTextField();
		textField.setPrefWidth(50d);
		addListener();

		getChildren().add(decrementButton);
		getChildren().add(slider);
		getChildren().add(incrementButton);
		getChildren().add(textField);

		HBox.setMargin(slider, new Insets(12, 0, 0, 0));
		HBox.setMargin(textField, new Insets(0, 0, 0, 10));
		HBox.setHgrow(slider, Priority.ALWAYS);
	}

	private void addListener() {
		textField.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				String text = textField.getText();

				// Text such as "", "-" or "1.2.3" is not a number (the field only restricts
				// characters, not format): the field shows the current value again.
				double value;
				try {
					value = Double.valueOf(text);
				} catch (NumberFormatException e) {
					textField.setText(format.format(slider.getValue()));
					return;
				}
				
				// Out-of-range input is clamped, so typing 250 in a 0..100 spinner gives 100.
				if (value < slider.getMin()) {
					value = slider.getMin();
				} else if (value > slider.getMax()) {
					value = slider.getMax();
				}
				
				if (isInteger) {
					// For integers the value is cut to a whole number. The text is reset directly
					// too, since an unchanged value (e.g. clamped to max) raises no change event.
					slider.setValue((int) value);
					textField.setText(format.format(slider.getValue()));
				} else if (slider.getValue() == value) {
					textField.setText(format.format(value));
				} else {
					slider.setValue(value);
				}
			}
		});

		// Every value change, whether from buttons, drags or setValue, rewrites the text. The
		// decimal format rounds half-even, e.g. 2.25 shows as "2.2".
		slider.valueProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable,
					Number oldValue, Number newValue) {
				textField.setText(format.format(newValue));
			}
		});

		// Both event kinds step the same way. Slider.decrement and increment move by the block
		// increment and stay within min..max.
		decrementButton.setOnMouseClick(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				slider.decrement();
			}
		});
		decrementButton.setOnActionEvent(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				slider.decrement();
			}
		});

		incrementButton.setOnMouseClick(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				slider.increment();
			}
		});
		incrementButton.setOnActionEvent(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				slider.increment();
			}
		});
	}

	private BooleanProperty editable = new SimpleBooleanProperty(this,
			"editableProp", true) {

		// invalidated runs only on a change, so the initial true is not pushed to the field.
		protected void invalidated() {
			textField.setEditable(editable.get());

		}
	};

	public BooleanProperty editableProperty() {
		return editable;
	}

	public boolean isEditable() {
		return editable.get();
	}

	public void setEditable(boolean value) {
		editable.set(value);
	}

	public TizenTextField getEditor() {
		return textField;
	}

	public DecimalFormat getFormat() {
		return format;
	}

	/**
	 * The text and maximum length are redone for the new format, but the character pattern and
	 * isInteger from construction are kept.
	 */
	public void setFormat(DecimalFormat format) {
		this.format = format;
		textField.setText(format.format(slider.getValue()));
		
		int len = format.format(slider.getMax()).length();
		
		if (slider.getMin() >= 0) {
			textField.setMaxLen(len);
		} else {
			textField.setMaxLen(len + 1);
		}
		
	}

	public void decrement() {
		slider.decrement();
	}

	/**
	 * Each step is a separate slider change, so the text is rewritten per step. Zero or negative
	 * steps do nothing.
	 */
	public void decrement(int steps) {
		for (int i = 0; i < steps; i++)
			slider.decrement();
	}

	public double getValue() {

		try {
			// The result is the slider value rounded by the format, e.g. 3.14 gives 3.1 with
			// "#0.0". Text that Double.parseDouble cannot read, such as "3,1", returns 0.
			return Double.parseDouble(format.format(slider.getValue()));
		} catch (NullPointerException | NumberFormatException exception) {
			return 0;
		}
	}

	public void setValue(double value) {
		slider.setValue(value);
	}

	public DoubleProperty valueProperty() {
		return slider.valueProperty();
	}

	public void increment() {
		slider.increment();
	}

	public void increment(int steps) {
		for (int i = 0; i < steps; i++)
			slider.increment();
	}

}
