/*
 * A custom-painted SWT canvas that draws one row of a tree-shaped category list owned by an
 * ECPListCtrl. Each item keeps its children in a list and links siblings through prev/next
 * pointers, with the indent growing by INDENT_SIZE per level. Mouse and keyboard handlers update
 * the press state in m_mouse and the selection and expansion flags, repaint, and report to the
 * controller through setSelect or OnItemStateChanged. Expand and Collapse walk the subtree
 * assigning FormData, so that visible children stack below the item at 24 pixels high and hidden
 * ones get zero height. The controller's composite must then be laid out.
 */
package org.ixvanix.ecp.category;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Event;
import org.ixvanix.ecp.resources.ColorResources;
import org.ixvanix.ecp.resources.FontResources;

public class ECPListItem extends Canvas {

	private ECPListCtrl m_ctrl;
	/**
	 * Horizontal step added to a child's text position relative to its parent; also used to place
	 * the expand arrow left of the text.
	 */
	private static int INDENT_SIZE = 10;
	private int m_index = 0;
	
	public enum ItemStatus {
		IT_NORMAL,
		IT_OVER,
		IT_SELECTED,
		IT_EXPENDED
	}
	// 0: idle, 1: hovered, 2: pressed, 3: released inside the item
	private int m_mouse = 0;
	/**
	 * True only between mouseDown and mouseUp, so mouseMove tracks the pointer only while the
	 * button is held.
	 */
	private boolean m_hit = false;
	
	private boolean	m_isSelected = false;
	/**
	 * Starts true, so a new item counts as expanded until toggled.
	 */
	private boolean	m_isExpanded = true;

	public String m_text;
	/**
	 * When non-null, painted instead of m_text; m_text stays the value passed to the controller's
	 * setSelect.
	 */
	public String m_displaytext;

	/**
	 * Doubles as the indent: with an icon, the icon is drawn 7 px left of it and the text 21 px
	 * right of it.
	 */
	private int	m_textPositionX;
	private int	m_textPositionY;
	private int	m_iconPositionY;
	
	/**
	 * Static, so every item shares it and each construction reassigns it.
	 */
	private static Color m_colorTextNormal;
	private Image m_icon;
	/**
	 * Top-left position read by getBottomPos and mutated in place by setPos.
	 */
	private Point m_lt;

	private int m_height;
	private ItemStatus m_itemstatus;
	
	/**
	 * Null for root items; isRoot depends on it.
	 */
	private ECPListItem m__parent;
	private ECPListItem	m_prev;
	private ECPListItem	m_next;

	public void setIndex(int index){
		m_index = index;
	}

	public int getIndex(){
		return m_index;
	}
	
	public void setItemStatus(ItemStatus status){
		m_itemstatus = status;
	}

	public ItemStatus getItemStatus(){
		return m_itemstatus;
	}
	
	public void setNext(ECPListItem next){
		m_next = next;
	}

	public void setPrev(ECPListItem prev){
		m_prev = prev;
	}

	public void setsParent(ECPListItem parent){
		m__parent = parent;
	}

	public ECPListItem getPrev(){
		return m_prev;
	}
	
	public ECPListItem getNext(){
		return m_next;
	}
	
	public ECPListItem getsParent(){
		return m__parent;
	}
	
	public void setIndent(int indent){
		m_textPositionX = indent;
	}

	public void setIcon(Image icon) {
		m_icon = icon;
    }
	
	private ArrayList<ECPListItem> m_childlist = new ArrayList<ECPListItem>();

	/**
	 * Links the new item after the current last child and gives it an indent 10 px past this
	 * item's, e.g. root at 17, child at 27, grandchild at 37; children already inside newItem keep
	 * their earlier indent.
	 */
	public void insertChild(ECPListItem newItem){

		if(hasChild()){
			ECPListItem last = m_childlist.get(m_childlist.size()-1);
			last.m_next = newItem;
			newItem.m_prev = last;
		}

		newItem.m__parent = this;
		newItem.setIndent(m_textPositionX + INDENT_SIZE);
		m_childlist.add(newItem);
	}

	/**
	 * Only removes the item from the list; its prev, next and parent links are left as they are.
	 */
	public void deleteChild(ECPListItem delItem){
		m_childlist.remove(delItem);
	}
	
	public boolean hasChild(){
		return m_childlist.size() > 0;
	}

	public boolean isExpanded(){
		return m_isExpanded;
	}

	public void setPos(int left, int top){
		m_lt.x = left;
		m_lt.y = top;
	}

	public void setHeight(int height){
		m_height = height;
	}

	/**
	 * Recurses to the last descendant whether or not it is expanded; a leaf at y=48 with height 24
	 * yields (x, 72).
	 */
	public Point getBottomPos(){

		Point bottom_pos = new Point(0, 0);

		if(hasChild()){
			ECPListItem lastChild = m_childlist.get(m_childlist.size()-1);
			return lastChild.getBottomPos();
		} else {
			bottom_pos.x = m_lt.x;
			bottom_pos.y = m_lt.y + m_height;
		}

		return bottom_pos;
	}

	private static Font font;
	
	/**
	 * The item is created directly on the controller's composite, double-buffered to avoid flicker
	 * on the frequent redraws.
	 */
	public ECPListItem(ECPListCtrl ctrl, String text, int style) {
		super(ctrl.getComposite(), SWT.DOUBLE_BUFFERED|style);

		m_text = text;
		m_ctrl = ctrl;
		m_lt = new Point(0, 0);

		m_itemstatus = ItemStatus.IT_NORMAL;

		m_colorTextNormal = ColorResources.CATEGORY_TEXT_NML.getColor();
	    
		font = FontResources.FONT_10.getFont();
		
		// Discards the text given to the constructor, so the item has no text until setText is
		// called.
		this.m_text = null;
		// Defaults: text 17 px from the left, text 4 px and icon 3 px from the top.
		this.m_textPositionX = 17;
		this.m_textPositionY	= 4;
		this.m_iconPositionY	= 3;
		
		setFont(font);
		setForeground(m_colorTextNormal);
		
		addPaintListener(m_paintListener);
		addMouseMoveListener(m_mousemoveListener);
		addMouseTrackListener(m_mousetrackAdapter);
		addMouseListener(m_mouseAdapter);
		addKeyListener(m_keyAdaptor);
		addFocusListener(m_focusAdapter);
		addTraverseListener(m_traverse);
	}
	
	public boolean isRoot(){
		return m__parent == null;
	}
	
	/**
	 * States 2 and 3 (pressed, released inside) use the selected colours; otherwise roots,
	 * selected items and plain items each get their own colours, so hovering (state 1) paints like
	 * idle.
	 */
	public void OnPaint(PaintEvent e) {

		String text = m_text;

		Rectangle rect = ((Canvas) e.widget).getClientArea();

		if (m_displaytext != null) {
			text = m_displaytext;
		}

		switch (m_mouse) {
		case 3:
		case 2:
		{
			if(isRoot()){
				e.gc.setForeground(ColorResources.WHITE.getColor());
				e.gc.setBackground(ColorResources.CATEGORY_LIST_ROOT_SEL.getColor());
			} else {
				e.gc.setForeground(ColorResources.BLACK.getColor());
				e.gc.setBackground(ColorResources.CATEGORY_LIST_SEL.getColor());
			}
			e.gc.fillRectangle(rect);
			
			if(m_icon == null){
				e.gc.drawText(text, m_textPositionX, m_textPositionY, true);
			} else {
				e.gc.drawImage(m_icon, m_textPositionX-7, m_iconPositionY);
				e.gc.drawText(text, m_textPositionX+21, m_textPositionY, true);
			}
		}
		break;
		default:
		{
			if(isRoot()){
				e.gc.setForeground(ColorResources.WHITE.getColor());
				e.gc.setBackground(ColorResources.CATEGORY_LIST_ROOT.getColor());
			} else if(m_isSelected){
				e.gc.setForeground(ColorResources.BLACK.getColor());
				e.gc.setBackground(ColorResources.CATEGORY_LIST_SEL.getColor());
			} else {
				e.gc.setForeground(ColorResources.WHITE.getColor());
				e.gc.setBackground(ColorResources.CATEGORY_LIST_NML.getColor());
			}
			
			e.gc.fillRectangle(rect);
			
			if(m_icon == null){
				e.gc.drawText(text, m_textPositionX, m_textPositionY, true);
			} else {
				e.gc.drawImage(m_icon, m_textPositionX-7, m_iconPositionY);
				e.gc.drawText(text, m_textPositionX+21, m_textPositionY, true);
			}
		}
		break;
		}
		
		// Inside the non-root branch the inner isRoot() is false, so x = text x minus 12 (no icon)
		// or 19 (icon), e.g. 27 gives 15; roots get text x minus 11, e.g. 17 gives 6. Non-root
		// items use the controller's m_rootImgArrow images and roots use m_imgArrow.
		if (hasChild()) {
			if(!isRoot()){
				e.gc.drawImage(m_isExpanded? m_ctrl.m_rootImgArrowOpened : m_ctrl.m_rootImgArrowClosed,
						m_textPositionX-(isRoot() ? INDENT_SIZE+1: INDENT_SIZE + (m_icon == null?2:9)),9);
			} else {
				e.gc.drawImage(m_isExpanded ? m_ctrl.m_imgArrowOpened : m_ctrl.m_imgArrowClosed,
						m_textPositionX - (isRoot() ? INDENT_SIZE+1 : INDENT_SIZE + (m_icon == null ? 2 : 9)), 9);
			}
		}
		
		// The focus ring is inset by one pixel so it stays inside the filled area.
		if (isFocusControl()){
			e.gc.drawFocus(1, 1, rect.width - 2, rect.height - 2);
		}
	}

	protected PaintListener m_paintListener = new PaintListener() {
		@Override
		public void paintControl(PaintEvent e) {
			OnPaint(e);
		}
	};
	
	protected KeyAdapter m_keyAdaptor = new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
			// Resets the press state so a key action never paints as pressed.
			m_mouse = 0;
			
			ECPListItem item = (ECPListItem)e.widget;
			
			if(e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR){
				notifyListeners(SWT.Selection, new Event());
				// The controller is told which item to select by its text, not by reference.
				m_ctrl.setSelect(item.getText());
			} else if(e.keyCode==SWT.ARROW_RIGHT){
				if(item.hasChild() && !item.isExpanded()){
					item.m_isExpanded = true;
					item.redraw();
					item.Expand();
					// Expand only rewrites layout data; the composite's layout applies it.
					m_ctrl.getComposite().layout();
				}
			} else if(e.keyCode==SWT.ARROW_LEFT) {
				if(item.hasChild() && item.isExpanded()){
					item.m_isExpanded = false;
					item.redraw();
					item.Collapse();
					m_ctrl.getComposite().layout();
				}
			} else if(e.keyCode == SWT.ARROW_UP) {
				
				// Up goes to the previous sibling, or to that sibling's last child when it is
				// expanded (one level deep only), then to the parent, then to the previous root or
				// its last child.
				if(m_prev!=null){
					if(m_prev.hasChild() && m_prev.m_isExpanded){
						m_ctrl.setSelect(m_prev.m_childlist.get(m_prev.m_childlist.size()-1).getText());
					} else {
						m_ctrl.setSelect(m_prev.getText());
					}
				} else if(m__parent!=null){
					m_ctrl.setSelect(m__parent.getText());
				} else if(m__parent==null && m_ctrl.getRootIndex(item) > 0){
					int index = m_ctrl.getRootIndex(item) - 1;
					ECPListItem rootItem = m_ctrl.getRootItem().get(index);
					if(rootItem.hasChild() && rootItem.m_isExpanded){
						m_ctrl.setSelect(rootItem.m_childlist.get(rootItem.m_childlist.size()-1).getText());
					} else {
						m_ctrl.setSelect(rootItem.getText());
					}
				}
			} else if(e.keyCode == SWT.ARROW_DOWN) {
				
				// Down goes to the first child if expanded, else the next sibling, the parent's
				// next sibling, then the root after the parent or grandparent, e.g. a grandchild
				// with no later relatives under root 0 moves to root 1.
				if(hasChild() && m_isExpanded){
					m_ctrl.setSelect(m_childlist.get(0).getText());
				} else if(m_next!=null){
					m_ctrl.setSelect(m_next.getText());
				} else if(m__parent!=null && m__parent.m_next!=null){
					m_ctrl.setSelect(m__parent.m_next.getText());
				} else if(m__parent!=null && m__parent.isRoot() && m_ctrl.getRootIndex(m__parent) < m_ctrl.getRootItem().size()-1){
					int index = m_ctrl.getRootIndex(m__parent) + 1;
					ECPListItem rootItem = m_ctrl.getRootItem().get(index);
					m_ctrl.setSelect(rootItem.getText());
				} else if(m__parent!=null && m__parent.m__parent!= null && m__parent.m__parent.isRoot() 
						&& m_ctrl.getRootIndex(m__parent.m__parent) < m_ctrl.getRootItem().size()-1){
					int index = m_ctrl.getRootIndex(m__parent.m__parent) + 1;
					ECPListItem rootItem = m_ctrl.getRootItem().get(index);
					m_ctrl.setSelect(rootItem.getText());
				}
			}
        }
	};
	
	protected TraverseListener m_traverse = new TraverseListener() {
		 @Override
		public void keyTraversed(TraverseEvent event) {
			 // Tab traversal is allowed and repaints so the focus ring is drawn or cleared.
			 switch(event.detail){
			 case SWT.TRAVERSE_TAB_NEXT:
			 case SWT.TRAVERSE_TAB_PREVIOUS:
		          event.doit = true;
		          redraw();
		        break;
			 default :
				break;
			 }
        }
	};
	
	protected FocusAdapter m_focusAdapter = new FocusAdapter(){
		@Override
		public void focusGained(FocusEvent e) {
			redraw();
		}

		@Override
		public void focusLost(FocusEvent e) {
			redraw();
		}		
	};
	
	protected MouseMoveListener m_mousemoveListener = new MouseMoveListener() {
		@Override
		public void mouseMove(MouseEvent e) {
			if (!m_hit) {
				return;
			}
			m_mouse = 2;
			// Coordinates are relative to the item, so negative or beyond width/height means
			// outside; x equal to width still counts as inside.
			if(e.x <0 || e.y <0)
			{
				m_mouse = 0;
			} else {
				if(e.x > getBounds().width ||
						e.y > getBounds().height)	{
					m_mouse = 0;
				}
			}
			redraw();
		}
	};

	protected MouseTrackAdapter m_mousetrackAdapter = new MouseTrackAdapter() {
		@Override
		public void mouseEnter(MouseEvent e) {
			m_mouse = 1;
			redraw();
		}

		@Override
		public void mouseExit(MouseEvent e) {
			m_mouse = 0;
			redraw();
		}
	};
	
	@Override
	public boolean setFocus() {
		// Returns true whatever forceFocus reports.
		forceFocus();

		return true;
	}
	
	/**
	 * A release inside selects the item, toggles its expansion flag even for leaves, marks state 3
	 * and notifies both Selection listeners and the controller; a release outside clears
	 * selection. Layout is not changed here.
	 */
	private void OnMouseUp(MouseEvent e){
		m_hit = false;
		if(e.x <0 || e.y <0)
		{
			m_mouse = 0;
			m_isSelected = false;
		} else {
			if(e.x > this.getBounds().width || e.y > this.getBounds().height)	{
				m_mouse = 0;
				m_isSelected = false;
			}
			else
			{
				m_isSelected = true;
				m_isExpanded = !m_isExpanded;
				m_mouse = 3;
				notifyListeners(SWT.Selection, new Event());
				m_ctrl.OnItemStateChanged(this);
			}
		}
		redraw();
	}
	
	private MouseAdapter m_mouseAdapter = new MouseAdapter() {
		public void mouseDown(MouseEvent e) {
			m_hit = true;
			m_mouse = 2;
			redraw();
		}
		public void mouseUp(MouseEvent e) {
			OnMouseUp(e);
		}
	};

	public void setText(String textValue) {
		// Null or empty text is ignored and the previous text kept.
		if (textValue == null || textValue.isEmpty()) {
			return;
		}
		GC gc = new GC(this);
		gc.drawString(textValue, 10, 10);
		gc.dispose();
		this.m_text = textValue;
	}

	public String getText() {
		return this.m_text;
	}

	public void setDisplayText(String text) {
		m_displaytext = text;
	}

	public String getDisplayText() {
		return m_displaytext;
	}

	public boolean isSelected() {
		return m_isSelected;
	}

	public void setSelection(boolean select) {
		this.m_isSelected = select;
		redraw();
	}

	public void setImages(Image normal, Image selected) {
		redraw();
	}

	/**
	 * Returns the lowest item laid out so the caller can attach the next row below it; a collapsed
	 * item returns its last child without touching layout.
	 */
	public ECPListItem Expand(){

		ECPListItem bottom = this;

		if(m_childlist.size() == 0){
			return bottom;
		}

		if(m_isExpanded){
			for(int i = 0; i < m_childlist.size(); i++){
				ECPListItem child = m_childlist.get(i);
	  	
				FormData data = new FormData();
				// Each child sits 1 px below the previous bottom, spans the full width and is 24
				// px high.
				data.top = new FormAttachment(bottom, 1);
				data.left = new FormAttachment(0,0);
				data.right = new FormAttachment(100, 0);
				data.height = 24;
	  	
				child.setLayoutData(data);
	  	
				// This tests this item, which is true inside the loop, so every child is expanded
				// recursively; a leaf child returns itself.
				if(hasChild()){
					bottom = child.Expand();
				} else {
					bottom = child;
				}
			}
		} else {
			bottom = m_childlist.get(m_childlist.size()-1);
		}

		return bottom;
	}

	/**
	 * Every descendant is attached 0 px below the previous one with height 0, so the whole subtree
	 * takes no space; returns the last collapsed descendant.
	 */
	public ECPListItem Collapse(){
		ECPListItem bottom = this;

		for(int i = 0; i < m_childlist.size(); i++){
			ECPListItem child = m_childlist.get(i);
  	
			FormData data = new FormData();
			data.top = new FormAttachment(bottom, 0);
			data.right = new FormAttachment(100, 0);
			data.height = 0;
  	
			child.setLayoutData(data);
  	
			if(hasChild()){
				bottom = child.Collapse();
			} else {
				bottom = child;
			}
		}
		return bottom;
	}
}
