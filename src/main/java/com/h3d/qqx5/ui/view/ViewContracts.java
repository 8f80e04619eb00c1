/*
 * Groups shared string constants with the callback interfaces and abstract item models used by the
 * view layer. Because they sit inside an interface, the constants are implicitly public static
 * final and every nested type is implicitly public and static, so each can be used without an
 * enclosing instance. Nested types that extend or implement ViewContracts also inherit the
 * constants. The abstract classes return false, null, -1 or 0 by default, so subclasses override
 * only what they need, and ViewItem adds text resolution, a column span and an optional click
 * callback.
 */
package com.h3d.qqx5.ui.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.ui.card.CardType;

import java.util.ArrayList;

/**
 * 所有View层数据接口的标记
 * */
public interface ViewContracts {
	String ON_ENTER_ROOM_EVENT = "OnEnterRoom";
	String RANK_CLICK_SELF_NOTIFIER = "RankClickSelfNotifier";
	String PLACEHOLDER_TEXT = "暂未填写";

	abstract class ActionItem implements ViewContracts {
	    public boolean canActivate(){return false;}
	    /**
	     * The swipe flag is ignored by default and the answer falls back to canActivate, which is
	     * false unless overridden.
	     */
	    public boolean canActivateWith(boolean fromSwipe) { return canActivate(); }
	    public boolean isActionVisible(){return true;}
	    public boolean isPending() {return false;}
    }

	abstract class StyledItem implements ViewContracts {
		/**
		 * Only the content model must be supplied; the three style getters return null unless a
		 * subclass overrides them.
		 */
		public abstract CardType getContentModel();
		public PlayerCardInfo getLeftStyle() {return null;}
		public PlayerCardInfo getRightStyle() {return null;}
		public AnchorCard getBaseStyle() {return null;}

	}

    /**
     * Each getter supplies the click listener for one numbered slot, first to third.
     */
    interface BarButtonActions {
        View.OnClickListener getFirstClick();
        View.OnClickListener getSecondClick();
        View.OnClickListener getThirdClick();
    }

    interface ListItemActions {
        View.OnClickListener getFirstClick();
        View.OnClickListener getSecondClick();
        View.OnClickListener getThirdClick();
        View.OnClickListener getFourthClick();
        View.OnClickListener getFifthClick();
    }


    interface TripleClickSet {
        View.OnClickListener getFirstClick();
        View.OnClickListener getSecondClick();
        View.OnClickListener getThirdClick();
    }


	abstract class StateListener implements ViewContracts {
		public abstract void onStateChanged(boolean state, int type);
	}

	/**
	 * Subclasses must supply the pending state, open state and item views; selection, swiping,
	 * locking and extra views default to false or null.
	 */
	abstract class ExpandableItem implements ViewContracts {
		public abstract boolean isPending();
		public abstract boolean isOpen();
		public abstract void setOpen(boolean value);
		public boolean isSelected() {return false;}
		public boolean isSwipeable(){return false;}
		public ArrayList<View> getExtraViews() {return null;}
		public boolean isLocked() {return false;}
		public abstract ArrayList<View> getItemViews();
	}

	abstract  class ViewItem implements ViewContracts {

		public abstract String getDisplayName();
		public boolean isDisabled(){return false;}
		public String getSecondaryText(){return null;}
		public String getDescription(){return null;}
		public String getSummary() {return null;}
		public String getHint(){return null;}
		public View getPrimaryView(){return null;}
		public View getSecondaryView(){return null;}
		public boolean isSelectable(){return false;}
		/**
		 * Returns -1 by default, the same sentinel that labelResId uses for no resource.
		 */
		public int getIconResId(){return -1;}
		public boolean isMultiSelect(){return false;}
		public int getMaxCount(){return 0;}
		public boolean isChecked() {return false;}
        public boolean isDismissable() {return false;}
		public boolean isReadonly(){return false;}
		public ArrayList<View> getChildViews(){return null;}
		public boolean getEnabled() { return enabled; }
		public boolean getExpanded() {return expanded;}
        /**
         * -1 means no string resource, so resolveText falls back to the plain text.
         */
        private int labelResId = -1;
        /**
         * Defaults to 1 unless set by the columnSpan constructor or setColumnSpan.
         */
        private int columnSpan = 1;
		private String text;
		protected Object data;
		/**
		 * Only the constructor taking an ActionCallback assigns this, so items built any other way
		 * do nothing in notifyCallback.
		 */
		private ActionCallback callback = null;
        /**
         * Stays false unless the constructor taking an enabled flag is used, because the field has
         * no setter.
         */
        private boolean enabled = false;
		private boolean expanded = false;
        public void onAttach(){}
        public void setColumnSpan(int columnSpan) { this.columnSpan = columnSpan; }
        public int getColumnSpan() { return columnSpan; }
        /**
         * Default click handling only forwards to notifyCallback; a subclass override that does
         * not call super skips the callback.
         */
        public void onItemClick(View v) {
            notifyCallback();
        }

        public void onRecycle() { }
		public void onShow(){}
		public void onHide(){}
        public void notifyCallback() {
            if (callback != null) {
                callback.onAction();
            }
        }
		/**
		 * A resource id other than -1 wins over the stored text; otherwise the text is returned as
		 * given, possibly null. The method is final, so subclasses cannot change this order.
		 */
		public final String resolveText(Context con) {
			String res = this.text;
			if (labelResId != -1) {
				res = con.getResources().getString(labelResId);
			}
			return res;
		}

		// 传入一个Object指针
		public ViewItem(Object data, String text) {
			this.data = data;
			this.text = text;
		}

		public ViewItem(Object data, String text, ActionCallback callback) {
			this.data = data;
			this.callback = callback;
			this.text = text;
		}
        public ViewItem(Object data, String text, boolean enabled) {
            this.data = data;
            this.text = text;
            this.enabled = enabled;
        }
        public ViewItem(Object data, String text, int columnSpan) {
            this.data = data;
            this.text = text;
            this.columnSpan = columnSpan;
        }
        // 文字取自字符串资源
        public ViewItem(Object data, int labelResId) {
            this.data = data;
            this.labelResId = labelResId;
        }// 直接传入一个string
		/**
		 * Data stays null with this constructor and the next one.
		 */
		public ViewItem(String text) {
			this.text = text;
		}
		public ViewItem(String text, boolean expanded) {
			this.text = text;
			this.expanded = expanded;
		}

		/**
		 * These binding and lifecycle hooks do nothing by default; subclasses override the ones
		 * for the widgets and events they use.
		 */
		public void bindTextView(TextView tv) {

		}

		public void bindButton(Button btn) {

		}

		public void bindSecondaryButton(Button btn) {

		}

		public void bindScrollView(ScrollView scrollView) {
		}
		public void onDestroy() {
		}
		public void onResume() {
		}
		public void onPause() {
		}
		public void onReset() {
		}
	}

	interface ActionCallback {
		void onAction();
	}

	/**
	 * Marker interfaces with no methods; implementing them only tags a type and brings in the
	 * constants.
	 */
	interface PlainTag extends ViewContracts {
	}

	interface PlainMarker extends ViewContracts {
	}

	interface ConfirmCallback extends ViewContracts {
		boolean shouldProceed();
	}

	/**
	 * The same Result type is passed for both outcomes.
	 */
	interface ResultCallback<Result> extends ViewContracts {
		void onSuccess(Result result); //通知view成功
		void onFailure(Result result); //通知view失败
	}

	interface IndexListener extends ViewContracts {
		void onIndexChanged(int idx);
	}

	interface BackListener extends ViewContracts {
		void onBackPressed2();
	}

	interface KeyListener extends ViewContracts {
		void onKeyEvent(int key, KeyEvent event);
	}

	interface InitListener extends ViewContracts {
		void onInit();
	}
	interface RefreshListener extends ViewContracts {
		void onRefreshRequested();
	}

	interface PageListener extends ViewContracts {
		void onPageSelected();
		void onPageReset();
	}

	interface OnTapListener extends ViewContracts {
		void onTap();
	}

	interface OnCancelListener extends ViewContracts {
		void onCancel();
	}

	interface OnCloseListener extends ViewContracts {
		void onClose();
	}

	interface VisibilityListener {
		void onShow();
		void onHide();
	}

	interface ToggleListener {
		void onToggle(boolean open);
	}

	interface DialogButtonActions {
		View.OnClickListener getFirstClick();
		View.OnClickListener getSecondClick();
		View.OnClickListener getThirdClick();
	}
}
