/*
 * Builds and drives the main panel of device cards: it loads the card size, asks DeviceManager for
 * one card pane per device, and lays the cards out a page at a time in tilePane. The page count is
 * derived from how many whole cards fit the pane, and ECPPageNavigator holds the selected page. A
 * page change clears tilePane and refills it with that page's slice of cardPanes, adding a gray
 * backdrop tile per card to borderPane. Arrow keys, page keys, mouse drags and the previous/next
 * buttons all move between pages through the navigator. During a swipe, leftPane or rightPane is
 * briefly filled with the neighbouring page and slid in with tilePane and borderPane, then reset
 * by pollBackPanes.
 */
package org.ixvanix.ecp.views;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.util.Duration;

import org.ixvanix.ecp.EmulatorControlPanel;
import org.ixvanix.ecp.about.About;
import org.ixvanix.ecp.device.DeviceManager;
import org.ixvanix.ecp.dialog.ButtonType;
import org.ixvanix.ecp.dialog.Dialog;
import org.ixvanix.ecp.resources.FontKind;
import org.ixvanix.ecp.resources.Fonts;
import org.ixvanix.ecp.resources.ImageKind;
import org.ixvanix.ecp.resources.Images;
import org.ixvanix.ecp.resources.StringResources;
import org.ixvanix.ecp.utils.ECPFXMLLoader;
import org.ixvanix.ecp.utils.LogUtil;
import org.ixvanix.ecp.views.card.ECPCardPane;

/**
 * Controller class of ECPMain FXML file.<br>
 * ECPMainAction defines layout for button actions and page navigation.
 *
 */
public class ECPMainAction implements Initializable {
	/**
	 * Used only to log a failed card size read in initialize.
	 */
	private static Logger logger = LogUtil.getECPLogger(ECPMainAction.class).getLogger();

	/**
	 * The graphic on this button is swapped between normal, hover and pressed images by
	 * aboutButtonMouseEvent.
	 */
	@FXML private Button btnAbout;
	/**
	 * Only child index 1 of this anchor is touched here, and it is removed on a primary click.
	 */
	@FXML private AnchorPane rootAnchor;
	/**
	 * Holds just the cards of the selected page, not all of cardPanes.
	 */
	@FXML private TilePane tilePane;
	/**
	 * Despite the name and type, this holds one gray backdrop tile per visible card and is
	 * translated in step with tilePane during a swipe.
	 */
	@FXML private TilePane borderPane;
	/**
	 * Shows the previous page while a swipe or previous-button slide is under way, and stays
	 * hidden and empty otherwise.
	 */
	@FXML private TilePane leftPane;
	/**
	 * Shows the next page while a swipe or next-button slide is under way, and stays hidden and
	 * empty otherwise.
	 */
	@FXML private TilePane rightPane;
	@FXML private StackPane stackPane;
	@FXML private ImageView ecpBackground;
	@FXML private Label ecpTitle;
	@FXML private Label tizenTitle;
	@FXML private Pane fxNavigatorBar;
	@FXML private Button fxPreviousBtn;
	@FXML private Button fxNextBtn;
	@FXML private HBox fxNavigatorPane;

	/**
	 * Created in initialize; everything that changes page calls it, and its page-changed listener
	 * repaints tilePane.
	 */
	ECPPageNavigator pageNavigator;
	StackPane pane;

	/* card size */
	private double tileWidth = 0;
	/**
	 * With tileWidth, this is the size of one card cell in pixels, used to work out how many cards
	 * fit per row and column; both default to 161 by 171.
	 */
	private double tileHeight = 0;

	/**
	 * Every card, in DeviceManager list order, filled once in initialize; pages are consecutive
	 * slices of this list.
	 */
	private final List<Pane> cardPanes = new ArrayList<>();

	/**
	 * Columns and rows of cards that fit tilePane; only the size listener below writes these
	 * fields, and findNextCard uses wCount as the row stride.
	 */
	int wCount, hCount;
	/**
	 * Runs whenever tilePane is resized, recomputing the page count and resetting the navigator to
	 * page 0.
	 */
	ChangeListener<Number> tileSizeListener = (observable, oldValue, newValue) -> {
		int pageCount = 0;
		// Integer division keeps only whole cards: for a 500 by 360 pane and 161 by 171 cards,
		// wCount is 3 and hCount is 2.
		wCount = (int) (tilePane.getWidth() / tileWidth);
		hCount = (int) (tilePane.getHeight() / tileHeight);

		int viewCount = wCount * hCount;
		// A pane smaller than one card gives zero cards per page, so this guard avoids dividing by
		// zero and falls back to a single page.
		if (viewCount != 0) {
			// Ceiling division: 14 cards at 6 per page give 2 full pages plus 1 for the 2 left
			// over, so 3 pages.
			pageCount = cardPanes.size() / viewCount +
					( cardPanes.size() % viewCount != 0 ? 1 : 0 );
			pageNavigator.setItem(pageCount, 0);
		} else {
			pageNavigator.setItem(1, 0);
		}
	};


	/* Swipe deignated area */
	private static final int SWIPE_DURATION = 200;
	/**
	 * Length in milliseconds of the button-driven page slide; SWIPE_DURATION is the length of the
	 * slide that finishes a mouse swipe.
	 */
	private static final int TRANSITION_DURATION = 200;
	/**
	 * True from a primary press until its release, so drags and releases without a recorded press
	 * are ignored.
	 */
	private boolean pressed           = false;
	/**
	 * Set on the first drag event of a gesture so the neighbouring page is filled only once per
	 * drag.
	 */
	private boolean onSwipe           = false;
	/**
	 * Scene coordinates of the press; the release compares against them to choose the swipe
	 * outcome.
	 */
	private double posX               = 0.0;
	private double posY               = 0.0;
	/**
	 * Press position shifted by the side pane's width, so that during a drag a side pane's
	 * translation works out to the drag distance plus or minus one pane width and gap.
	 */
	private double leftPosX           = 0.0;
	private double rightPosX          = 0.0;
	/**
	 * tilePane's size at the press, which pollBackPanes writes back as its preferred size.
	 */
	private double tempTileWidth      = 0.0;
	private double tempTileHeight     = 0.0;
	/**
	 * Gap in pixels kept between tilePane and a sliding side pane.
	 */
	private static final double SPACE_BETWEEN_PANES  = 10.0;
	/**
	 * Pixels a release must be from the press, along an axis, to count as a swipe.
	 */
	private static final int DRAG_DIST           = 200;
	/**
	 * Page count computed on the first drag of a swipe; it is static, and only that drag branch
	 * assigns it, yet the right-pane fill and nextPageAnimation read it.
	 */
	private static int MAX_PAGE       = 0;

	public ECPMainAction() {}

	/**
	 * Arrow-key directions handled by changeFocus and findNextCard.
	 */
	enum Direction {
		LEFT, RIGHT, UP, DOWN
	}

	/**
	 * This method is called after ECPMainAction is loaded.<br>
	 * This methods sets up layout and add action for every node.
	 */
	@Override
	public void initialize(URL location, ResourceBundle resources) {
		// Card size from the property file, with defaults
		try {
			// Any exception here, including an unparsable number, lands in the catch below, which
			// sets both sizes back to defaults even if one was read.
			String width = EmulatorControlPanel.getECPProperty().getPropertyString("card.width");
			if (width != null) {
				tileWidth = Double.parseDouble(width);
			} else {
				tileWidth = 161;
			}

			String height = EmulatorControlPanel.getECPProperty().getPropertyString("card.height");
			if (height != null) {
				tileHeight = Double.parseDouble(height);
			} else {
				tileHeight = 171;
			}
		} catch (Exception e) {
			logger.log(Level.FINE, "Property file does not contain card size", e);
			e.printStackTrace();
			tileWidth = 161;
			tileHeight = 171;
		}

		/* ECP Title and Tizen logo image setting */
		btnAbout.setGraphic(Images.getImageView(ImageKind.EMULATOR_INFO_NOR));
		GridPane.setMargin(btnAbout,new Insets(0,20,20,0));
		ecpTitle.setFont(Fonts.get(FontKind.FONT_37_BOLD));
		tizenTitle.setFont(Fonts.get(FontKind.FONT_13));

		// Device names with no card pane are skipped; for the rest, the view is created first and
		// onCreate is called after it.
		List<String> devices = DeviceManager.getInstance().getDeviceList();
		for (String device : devices) {
			ECPCardPane ecpPane = DeviceManager.getInstance().getDevice(device);
			if (ecpPane != null) {
				cardPanes.add(ecpPane.createView());
				ecpPane.onCreate();
			}
		}

		/* Tile pane */
		tilePane.getChildren().addAll(cardPanes);
		tilePane.widthProperty().addListener(tileSizeListener);
		tilePane.heightProperty().addListener(tileSizeListener);

		/* Mainpane background setting */
		ecpBackground.setImage(Images.getImageView(ImageKind.ECP_TOP_BG).getImage());

		/* Navigator setting */
		fxNavigatorBar.getStylesheets().add(getClass().getResource("resources/navigator.css").toExternalForm());
		fxPreviousBtn.getStyleClass().addAll("navigator-button","previous-button");
		fxNextBtn.getStyleClass().addAll("navigator-button", "next-button");

		pageNavigator = new ECPPageNavigator(fxNavigatorPane, fxPreviousBtn, fxNextBtn);
		// Starts with one page until the first resize reports the real size.
		pageNavigator.setItem(1, 0);

		// selected is the zero-based page; the cards shown are indices viewCount*selected up to
		// but not including viewCount*(selected+1), so page 1 at 6 per page shows cards 6 to 11.
		pageNavigator.addPageChangedListener((page, selected) -> {
			// TODO : Animate when change page.
			int wCount = (int) (tilePane.getWidth() / tileWidth);
			int hCount = (int) (tilePane.getHeight() / tileHeight);
			int viewCount = wCount * hCount;

			// Both panes are emptied so the backdrop tiles stay one-to-one with the visible cards.
			tilePane.getChildren().clear();
			borderPane.getChildren().clear();

			for (int i = 0; i < cardPanes.size(); i++) {
				if (i >= viewCount * selected && i < viewCount * (selected + 1)) {
					AnchorPane border = new AnchorPane();
					border.setStyle("-fx-background-color: #acacac;");
					borderPane.getChildren().add(border);

					Pane pane = cardPanes.get(i);
					// The 1-pixel right and bottom margin leaves a gap around each card.
					TilePane.setMargin(pane, new Insets(0, 1, 1, 0));
					tilePane.getChildren().add(pane);
				}
			}
		});

		stackPane.setOnKeyPressed(
				(event) -> {
					KeyCode keyCode = event.getCode();
					// Taken before the page changes so the same slot can be focused on the new
					// page; it is 0 when no card has focus.
					int currentIndex = findFocusedCardIndex();
					switch (keyCode) {
						case PAGE_DOWN :
							// Focus moves only when nextPage returns true, and setFocus clamps to
							// the last card if the new page is shorter.
							if (pageNavigator.nextPage()) {
								setFocus(currentIndex);
							}
							break;
						case PAGE_UP :
							if (pageNavigator.prevPage()) {
								setFocus(currentIndex);
							}
							break;
						// Arrow keys are consumed so no other handler also moves focus; page keys
						// are left unconsumed.
						case LEFT: {
							changeFocus(Direction.LEFT);
							event.consume();
						}
						break;
						case RIGHT: {
							changeFocus(Direction.RIGHT);
							event.consume();
						}
						break;
						case UP: {
							changeFocus(Direction.UP);
							event.consume();
						}
						break;
						case DOWN: {
							changeFocus(Direction.DOWN);
							event.consume();
						}
						break;
						default:
							break;
					}
				}
		);

		/* Swipe setting */
		rightPane.setVisible(false);
		leftPane.setVisible(false);
	}

	/**
	 * Moves focus one card in the given direction; at the left or right edge of the page it turns
	 * the page and focuses the last or first card, while up or down at an edge does nothing.
	 */
	private void changeFocus(Direction direction) {
		Node nextCard = findNextCard(direction);
		if (nextCard != null) {
			nextCard.requestFocus();
		} else {
			if (direction == Direction.LEFT) {
				if (pageNavigator.prevPage()) {
					setFocus(tilePane.getChildren().size() -1);
				}
			} else if (direction == Direction.RIGHT) {
				if (pageNavigator.nextPage()) {
					setFocus(0);
				}
			}
		}
	}

	/**
	 * A negative index is ignored, and an index past the end focuses the last card, so focusing
	 * slot 5 on a 3-card page focuses slot 2.
	 */
	private void setFocus(int focusIndex) {
		int cardNum = tilePane.getChildren().size();
		if (focusIndex < cardNum && focusIndex >= 0) {
			tilePane.getChildren().get(focusIndex).requestFocus();
		} else if (focusIndex >= cardNum) {
			tilePane.getChildren().get(cardNum -1).requestFocus();
		}
	}

	/**
	 * Left and right step by one index, and up and down step by a whole row: with 3 columns, UP
	 * from card 4 gives card 1; an index off the page returns null.
	 */
	private Node findNextCard(Direction direction) {
		int index = findFocusedCardIndex();
		if (direction == Direction.LEFT) {
			index--;
		} else if (direction == Direction.RIGHT) {
			index++;
		} else if (direction == Direction.UP) {
			index -= wCount;
		} else if (direction == Direction.DOWN) {
			index += wCount;
		}

		if (index >= 0 && index < tilePane.getChildren().size()) {
			return tilePane.getChildren().get(index);
		}
		return null;
	}

	/**
	 * Returns the first focused card's position in tilePane, or 0 when none has focus, so an
	 * unfocused page acts as if card 0 were focused.
	 */
	private int findFocusedCardIndex() {
		int index = 0;
		for (int i = 0 ; i < tilePane.getChildren().size() ; i++) {
			if (tilePane.getChildren().get(i).isFocused()) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Slides to the previous page: the previous page is put into leftPane, which starts one pane
	 * width and gap off to the left, and it slides in as the current page slides right.
	 */
	@FXML
	void clickPreviousBtn(ActionEvent event) {
		Timeline t1 = new Timeline();
		t1.setCycleCount(1);
		int wCount = (int) (tilePane.getWidth() / tileWidth);
		int hCount = (int) (tilePane.getHeight() / tileHeight);

		createOnLeftPaneForSwipe(wCount * hCount, pageNavigator.getItempage());

		leftPane.setVisible(true);
		leftPane.setTranslateX(-leftPane.getWidth() - SPACE_BETWEEN_PANES);

		KeyValue kv5 = new KeyValue(leftPane.translateXProperty(), 0);
		KeyValue kv6 = new KeyValue(tilePane.translateXProperty(), tilePane.getWidth());
		KeyValue kv7 = new KeyValue(borderPane.translateXProperty(), borderPane.getWidth());

		Duration doorDuration = Duration.millis(TRANSITION_DURATION);
		// Runs after the slide; the page change repaints tilePane, and then translations return to
		// zero so the new page appears in place.
		EventHandler<ActionEvent> onFinished = (e) -> {
			pageNavigator.prevPage();
			leftPane.setVisible(false);
			tilePane.setTranslateX(0);
			borderPane.setTranslateX(0);
		};

		KeyFrame kf1 = new KeyFrame(doorDuration, onFinished, kv6, kv7, kv5);

		t1.getKeyFrames().add(kf1);
		t1.play();
	}

	/**
	 * Mirror of clickPreviousBtn: the next page is put into rightPane, which slides in from the
	 * right while the current page slides left.
	 */
	@FXML
	void clickNextBtn(ActionEvent event) {
		Timeline t1 = new Timeline();
		t1.setCycleCount(1);
		int wCount = (int) (tilePane.getWidth() / tileWidth);
		int hCount = (int) (tilePane.getHeight() / tileHeight);

		createOnRightPaneForSwipe(wCount * hCount, pageNavigator.getItempage());

		rightPane.setVisible(true);
		rightPane.setTranslateX(rightPane.getWidth() + SPACE_BETWEEN_PANES);

		KeyValue kv5 = new KeyValue(rightPane.translateXProperty(), 0);
		KeyValue kv6 = new KeyValue(tilePane.translateXProperty(), -tilePane.getWidth());
		KeyValue kv7 = new KeyValue(borderPane.translateXProperty(), -borderPane.getWidth());

		Duration doorDuration = Duration.millis(TRANSITION_DURATION);
		EventHandler<ActionEvent> onFinished = (e) -> {
			pageNavigator.nextPage();
			rightPane.setVisible(false);
			tilePane.setTranslateX(0);
			borderPane.setTranslateX(0);
		};

		KeyFrame kf1 = new KeyFrame(doorDuration, onFinished, kv6, kv7, kv5);

		t1.getKeyFrames().add(kf1);
		t1.play();
	}

	/* Mouse event handler for page Swipe */
	@FXML
	public void tileMouseEvent(MouseEvent event) {
		// Only the primary button starts, continues or ends a swipe or closes the overlay.
		if (event.getButton() != MouseButton.PRIMARY) {
			return;
		}

		if (event.getEventType() == MouseEvent.MOUSE_PRESSED) {
			// Clears anything left over from a previous gesture before recording the new press.
			pollBackPanes();
			pressed = true;
			onSwipe = false;
			posX = event.getSceneX();
			posY = event.getSceneY();
			rightPosX = posX - rightPane.getWidth();
			leftPosX = posX + leftPane.getWidth();
			tempTileWidth = tilePane.getWidth();
			tempTileHeight = tilePane.getHeight();

		} else if (event.getEventType() == MouseEvent.MOUSE_DRAGGED) {
			if (!pressed) {
				// Do Nothing
			} else {
				// The drag uses scene X, as the press does.
				double presentX = event.getSceneX();
				double diff = presentX - posX;

				// The page and its backdrop follow the pointer exactly.
				tilePane.setTranslateX(diff);
				borderPane.setTranslateX(diff);

				if (presentX > posX) {
					// A drag to the right moves the left pane, keeping it one width plus the gap
					// behind tilePane: with a 500-pixel pane and a 100-pixel drag, it sits at
					// -410.
					leftPane.setTranslateX(event.getSceneX() - leftPosX - SPACE_BETWEEN_PANES);
				} else {
					rightPane.setTranslateX(event.getSceneX() - rightPosX + SPACE_BETWEEN_PANES);
				}
				// On the first drag event, fill the neighbouring page in the drag direction
				if (onSwipe != true) {
					int wCount = (int) (tilePane.getWidth() / tileWidth);
					int hCount = (int) (tilePane.getHeight() / tileHeight);
					int viewCount = wCount * hCount;

					if (viewCount == 0) {
						MAX_PAGE = 1;
					} else if ( cardPanes.size() % viewCount == 0 ) {
						MAX_PAGE = cardPanes.size() / viewCount;
					}
					else {
						MAX_PAGE = cardPanes.size() / viewCount + 1;
					}

					if (presentX > posX) {
						createOnLeftPaneForSwipe(viewCount, pageNavigator.getItempage());
					} else {
						createOnRightPaneForSwipe(viewCount, pageNavigator.getItempage());
					}

					onSwipe = true;
				}
			}

		} else if (event.getEventType() == MouseEvent.MOUSE_RELEASED) {
			if (!pressed) {
				// Do Nothing
			} else {
				double diffX = event.getSceneX() - posX;
				double diffY = event.getSceneY() - posY;

				event.consume();
				pressed = false;

				// Horizontal distance is checked first, so a diagonal drag past the threshold on
				// both axes counts as horizontal; for example, diffX -250 gives the next page.
				if (diffX < -DRAG_DIST) {
					nextPageAnimation();
				} else if (diffX > DRAG_DIST) {
					prevPageAnimation();
				} else if (diffY < -DRAG_DIST) {
					pageNavigator.nextPage();
					pollBackPanes();
				} else if (diffY > DRAG_DIST) {
					pageNavigator.prevPage();
					pollBackPanes();
				} else {
					pollBackPanes();
				}
			}
		}

		// A click removes the node placed above the main content of the root anchor
		if (event.getEventType() == MouseEvent.MOUSE_CLICKED) {
			// Click events arrive after the press and release handled above, so a plain click also
			// closes an overlay added to rootAnchor.
			if (rootAnchor.getChildren().size() > 1) {
				rootAnchor.getChildren().remove(1);
			}
		}
	}

	/* Prev page animation */
	void prevPageAnimation() {
		// On the first page there is nothing to slide to, so the panes just snap back.
		if (pageNavigator.getItempage() != 0) {
			Timeline t1 = new Timeline();
			t1.setCycleCount(1);

			KeyValue kv5 = new KeyValue(leftPane.translateXProperty(), 0);
			KeyValue kv6 = new KeyValue(tilePane.translateXProperty(), tilePane.getWidth());
			KeyValue kv7 = new KeyValue(borderPane.translateXProperty(), borderPane.getWidth());

			Duration doorDuration = Duration.millis(SWIPE_DURATION);
			// The page change refills tilePane at the end of the slide, and pollBackPanes then
			// clears the translations and side panes.
			EventHandler<ActionEvent> onFinished = (e) -> {
				pageNavigator.prevPage();
				pollBackPanes();
			};

			KeyFrame kf1 = new KeyFrame(doorDuration, onFinished, kv6, kv7, kv5);

			t1.getKeyFrames().add(kf1);
			t1.play();
		} else {
			pollBackPanes();
		}
	}

	/* Next page animation */
	void nextPageAnimation() {
		// MAX_PAGE - 1 is the last page index; there the panes just snap back instead of
		// animating.
		if (MAX_PAGE - 1 != pageNavigator.getItempage()) {
			Timeline t1 = new Timeline();
			t1.setCycleCount(1);

			KeyValue kv5 = new KeyValue(rightPane.translateXProperty(), 0);
			KeyValue kv6 = new KeyValue(tilePane.translateXProperty(), -tilePane.getWidth());
			KeyValue kv7 = new KeyValue(borderPane.translateXProperty(), -borderPane.getWidth());

			Duration doorDuration = Duration.millis(SWIPE_DURATION);
			EventHandler<ActionEvent> onFinished = (e) -> {
				pageNavigator.nextPage();
				pollBackPanes();
			};

			KeyFrame kf1 = new KeyFrame(doorDuration, onFinished, kv6, kv7, kv5);

			t1.getKeyFrames().add(kf1);
			t1.play();
		} else {
			pollBackPanes();
		}
	}

	/* Reset the swipe panes to their resting state */
	void pollBackPanes() {
		// Returns every pane to its resting place, hides and empties both side panes, and restores
		// tilePane's preferred size from the press.
		tilePane.setTranslateX(0);
		tilePane.setPrefWidth(tempTileWidth);
		tilePane.setPrefHeight(tempTileHeight);
		borderPane.setTranslateX(0);

		leftPane.setVisible(false);
		rightPane.setVisible(false);

		rightPane.getChildren().clear();
		leftPane.getChildren().clear();

		leftPane.setTranslateX(0);
		rightPane.setTranslateX(0);
	}

	/**
	 * Fills leftPane with page pagePos - 1; on page 0 nothing happens. Earlier pages are always
	 * full, so no clamp is needed: at 6 per page, page 2 loads cards 6 to 11.
	 */
	void createOnLeftPaneForSwipe(int viewCount, int pagePos)
	{
		if (pagePos != 0)
		{
			leftPane.setVisible(true);
			leftPane.setTranslateX(leftPosX - SPACE_BETWEEN_PANES);
			leftPane.getChildren().clear();

			int leftStart = (pagePos - 1) * viewCount;

			for (int i = leftStart; i < leftStart + viewCount; i++)
			{
				// Adding a card here moves it out of any pane that held it, since a JavaFX node
				// has only one parent.
				Pane pane = cardPanes.get(i);
				leftPane.getChildren().add(pane);
			}
		}
	}

	/**
	 * Fills rightPane with page pagePos + 1 unless pagePos is the last page by MAX_PAGE.
	 */
	void createOnRightPaneForSwipe(int viewCount, int pagePos)
	{
		if ( MAX_PAGE -1 != pagePos )
		{
			rightPane.setVisible(true);
			rightPane.setTranslateX(rightPosX + SPACE_BETWEEN_PANES);
			rightPane.getChildren().clear();
			int rightStart = (pagePos + 1) * viewCount;
			// The next page may be partial, so the end is clamped: 14 cards at 6 per page, from
			// page 1, load cards 12 and 13.
			int rightEnd = Math.min(rightStart + viewCount, cardPanes.size());

			for (int i = rightStart; i < rightEnd; i++)
			{
				Pane pane = cardPanes.get(i);
				rightPane.getChildren().add(pane);
			}
		}
	}

	/**
	 * Shows an About dialog whose body is loaded from AboutView.fxml, falling back to plain text
	 * from About when the loader returns null.
	 */
	@FXML
	void clickAboutButton(ActionEvent event) {
		Dialog<ButtonType> dialog = new Dialog<>();
		dialog.setTitle("About Emulator Control Panel");
		dialog.addButonType(ButtonType.CLOSE);

		FXMLLoader loader = new ECPFXMLLoader(getClass().getResource("/org/ixvanix/ecp/about/AboutView.fxml"));
		VBox content = null;
		try {
			content = loader.load();
		} catch (IOException e) {
			// A load failure is rethrown unchecked without the IOException as cause.
			throw new RuntimeException();
		}

		if (content == null) {
			// We cannot make valid FXML.
			About about = About.getInstance();
			String contents =
					"Version: " + about.getAboutVersion() + StringResources.NEW_LINE +
					"Build time: " + about.getBuildTime() + " (GMT)" + StringResources.NEW_LINE +
					"Git version: " + about.getGitVersion() + StringResources.NEW_LINE +
					"Workspace path: " + about.getWorkspacePath() + StringResources.NEW_LINE +
					"Package version: " + about.getEcpVersion();
			dialog.setContentText(contents);
		} else {
			// Let the dialog fills the content
			final AnchorPane pane = new AnchorPane();
			pane.getChildren().add(content);
			// Anchoring at -1 on the left, right and top stretches the content one pixel past the
			// wrapper's edges.
			AnchorPane.setLeftAnchor(content, -1.0);
			AnchorPane.setRightAnchor(content, -1.0);
			AnchorPane.setTopAnchor(content, -1.0);
			dialog.getDialogPane().setContent(pane);
			// We must setup the size of the content.
			content.autosize();
		}
		dialog.setResizable(false);
		dialog.showAndWait();
	}

	/**
	 * Entering shows the hover image and pressing shows the pressed image; any other event routed
	 * here, such as exit or release, restores the normal image.
	 */
	@FXML
	public void aboutButtonMouseEvent(MouseEvent event) {
		if (event.getEventType() == MouseEvent.MOUSE_ENTERED) {
			btnAbout.setGraphic(Images.getImageView(ImageKind.EMULATOR_INFO_OVER));
		} else if (event.getEventType() == MouseEvent.MOUSE_PRESSED) {
			btnAbout.setGraphic(Images.getImageView(ImageKind.EMULATOR_INFO_PRESS));
		} else {
			btnAbout.setGraphic(Images.getImageView(ImageKind.EMULATOR_INFO_NOR));

		}
	}
}
