/*
 * Keeps a zero-based page index and a page count. On every change it rebuilds the dot row in the
 * given HBox, sets the buttons' disabled states and then tells each registered listener. The index
 * moves only through setItem, nextPage and prevPage, and each calls changed() after the index is
 * final. The constructor draws nothing, so the row stays empty until the first of those calls.
 */
package org.ixvanix.ecp.views;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.shape.Circle;

/**
 * The page of the card grid: a dot for each page, the current one filled, and the previous and next
 * buttons, each disabled at its end.
 */
public class ECPPageNavigator {
	public interface PageChangedListener {
		void pageChanged(int pageCount, int selected);
	}

	private final HBox indicator;
	private final Button prevButton;
	private final Button nextButton;
	private final List<PageChangedListener> listeners = new ArrayList<PageChangedListener>();
	private int pageCount = 1;
	private int page = 0;

	public ECPPageNavigator(HBox indicator, Button prevButton, Button nextButton) {
		this.indicator = indicator;
		this.prevButton = prevButton;
		this.nextButton = nextButton;
	}

	public void addPageChangedListener(PageChangedListener listener) {
		listeners.add(listener);
	}

	public void setItem(int pageCount, int selected) {
		// The count is at least 1 and the selection is clamped into 0..count-1, so setItem(0, 5)
		// gives count 1 and page 0, setItem(3, -2) gives page 0, and setItem(3, 7) gives page 2.
		this.pageCount = Math.max(pageCount, 1);
		page = Math.max(0, Math.min(selected, this.pageCount - 1));
		changed();
	}

	public boolean nextPage() {
		// At the last page nothing changes and no listener is called; the caller only sees false.
		if (page + 1 >= pageCount) {
			return false;
		}
		page++;
		changed();
		return true;
	}

	public boolean prevPage() {
		if (page == 0) {
			return false;
		}
		page--;
		changed();
		return true;
	}

	public int getItempage() {
		return page;
	}

	private void changed() {
		// All dots are rebuilt each time, so a changed count leaves no stale dots behind.
		indicator.getChildren().clear();
		for (int i = 0; i < pageCount; i++) {
			Circle dot = new Circle(4);
			dot.getStyleClass().add(i == page ? "page-dot-selected" : "page-dot");
			indicator.getChildren().add(dot);
		}
		prevButton.setDisable(page == 0);
		// With a single page both buttons end up disabled.
		nextButton.setDisable(page == pageCount - 1);
		for (PageChangedListener listener : listeners) {
			listener.pageChanged(pageCount, page);
		}
	}
}
