/*
 * Builds and shows the app's alert dialogs, snackbars and a sized message overlay, and maps
 * greenDAO entities to and from ContentValues by reflection. One shared instance keeps the first
 * context it was given and uses it for label, dimension and color lookups, while each dialog is
 * built on the context passed to the call. Several dialogs register null button listeners at build
 * time and attach their own click handlers in an OnShowListener, so a click closes the dialog only
 * when that handler dismisses it. showOverlayWithLayout goes through buildDialog and then
 * measureTextHeight once the content has a width, and confirmExit goes through
 * showCallableConfirmDialog.
 */
package app.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.material.MaterialIds;
import app.resids.ArrayIds;
import app.resids.ColorIds;
import app.resids.DimenIds;
import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;
import core.AppServices;

import com.ixsavio.base.views.EpsTextView;
import com.google.android.material.snackbar.Snackbar;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The only state is the context kept by the first getInstance call; the labels below come from it,
 * not from the context passed to each method.
 */
public class DialogUtils {
	/**
	 * Stays null until the first getInstance call creates it.
	 */
	private static DialogUtils instance;
	/**
	 * Set once at construction; a later getInstance call with another context does not replace it.
	 */
	private final Context appContext;

	private DialogUtils(Context context) {
		appContext = context;
	}

	/**
	 * The first caller's context is kept, and the argument is ignored on every later call.
	 */
	public static DialogUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DialogUtils(context);
        }
        return instance;
	}
	
	/**
	 * The dialog is passed in so onPositive can decide whether to dismiss it, because a positive
	 * click does not dismiss on its own in the dialogs that use this.
	 */
	public interface ButtonCallback {
		void onPositive(AlertDialog dlg, View view);
		void onNegative(AlertDialog dlg, View view);
	}
	
	/**
	 * Items come from a string-array resource and curChoice is the index checked at start. Picking
	 * an item calls onClickListener with its index but leaves the dialog open, and only OK closes
	 * it.
	 */
	public void showSingleChoiceDialog(Context context, String strTitle, int arrayId, int curChoice, final DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder b = new AlertDialog.Builder(context);

		b.setTitle(strTitle);
		b.setSingleChoiceItems(arrayId, curChoice, onClickListener);
		
		b.setPositiveButton(ResourceIdsPrimary.label_ok,
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		b.create().show();
	}

	/**
	 * Same as showSingleChoiceDialog, but the items are given as a String array instead of a
	 * resource id.
	 */
	public void showSingleChoiceListDialog(Context context, String strTitle, String[] arrayString, int curChoice, final DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder b = new AlertDialog.Builder(context);

		b.setTitle(strTitle);
		b.setSingleChoiceItems(arrayString, curChoice, onClickListener);
		
		b.setPositiveButton(ResourceIdsPrimary.label_ok,
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		b.create().show();
    }

	/**
	 * id is a string resource for the message. The close action's listener is empty because
	 * tapping a Snackbar action dismisses the snackbar, so the button only closes it early.
	 */
	public void showSnackbarById(View toastView, int id) {
		Snackbar snackbar  = Snackbar
            .make(toastView, id, Snackbar.LENGTH_SHORT)
            .setAction(AppUtils.stripAccents(appContext.getText(ResourceIdsPrimary.label_close).toString()), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }	
            });
		snackbar.show();
	}
	
	/**
	 * Returns the message now on screen so the caller can pass it back as curMessage next time. A
	 * null or empty messageToShow changes nothing. The text is edited in place only when a
	 * snackbar exists and the message differs. Otherwise a new progress snackbar is shown: for
	 * example, with a live snackbar and both messages equal to "Saving", a second snackbar opens.
	 * The new snackbar is not returned to the caller.
	 */
	public String updateSnackbarMessage(Snackbar snackbar, View view, int duration, String curMessage, String messageToShow) {
		if (!TextUtils.isEmpty(messageToShow)) {
			if (snackbar != null && !messageToShow.equals(curMessage)) {
				snackbar.setText(messageToShow);
			} else {
				showProgressSnackbar(view, messageToShow, duration);
			}
			curMessage = messageToShow;
		}
		return curMessage;
	}

	/**
	 * Returns null when there is no view to anchor to. Any duration other than LENGTH_SHORT,
	 * including LENGTH_LONG, LENGTH_INDEFINITE or a millisecond count, adds a spinner in front of
	 * the text.
	 */
	public Snackbar showProgressSnackbar(View view, String message, int duration){
		if (view == null) {
			return null;
		}
		Snackbar snackbar = Snackbar
								.make(view, message, duration);

		if (duration != Snackbar.LENGTH_SHORT) {	
			// The parent of the snackbar text view also holds the action button. Index 0 puts the
			// spinner before the text, and the cast below relies on this parent being a
			// LinearLayout.
			ViewGroup group = (ViewGroup) snackbar.getView().findViewById(MaterialIds.snackbar_text).getParent();
			ProgressBar progressBar = new ProgressBar(view.getContext());
			group.addView(progressBar, 0);

			// The same 24 dp pixel value is used for both width and height, so the spinner is
			// square.
			int progressBarSize = AppUtils.dpToPx(view.getContext(), 24);
			// addView already gave the new ProgressBar default LinearLayout params from its
			// parent, so these params can be read and edited. Before addView they would be null.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
			params.gravity = Gravity.CENTER_VERTICAL;
			params.height = progressBarSize;
			params.width = progressBarSize;
			progressBar.setLayoutParams(params);
		}

		snackbar.setAction(AppUtils.stripAccents(appContext.getText(ResourceIdsPrimary.label_close).toString()), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}	
		});
		snackbar.show();

		return snackbar;
	}
	
	/**
	 * Estimates the pixel height of text in a box of the given width. Each newline-separated line
	 * costs textSize plus 3.5 sp, multiplied by how many box widths its unwrapped bounds span.
	 * Example: if 3.5 sp is 10 px and textSize is 40, a 250 px line in a 100 px box spans 3 rows
	 * and adds 150, and a short line adds 50. Wrapping is judged by pixel width only, not by word
	 * breaks, and a width of 0 or less counts every line as one row.
	 */
	public int measureTextHeight(Typeface typeFace, float textSize, String text, int width)
	{
		Paint p = new Paint();
		p.setTextSize(textSize);
		p.setTypeface(typeFace);
	    p.setStyle(Paint.Style.FILL_AND_STROKE);
	    Rect bounds = new Rect();
	    // split drops trailing empty strings, so trailing newlines add no height, while blank
	    // lines in the middle still count. An empty text still yields one empty line and costs one
	    // line spacing.
	    String lines[] = text.split("\n");
		int textHeight = 0;
	    
	    // Add line spacing
		float lineSpacing = textSize + AppUtils.spToPx(appContext, 3.5f);

		for (String line : lines) {
			// To measure the line height:
			p.getTextBounds(line, 0, line.length(), bounds);
			float h = lineSpacing;
			// How many lines will it occupy?
			if (width > 0 && width < bounds.width()) {
				// Ceiling division of the line's pixel width by the box width.
				int numLinesInText = bounds.width() / width;
				int modulus = bounds.width() % width;
				if (modulus > 0) {
					numLinesInText++;
				}
				h = numLinesInText * lineSpacing;
			}
			// The value is truncated to int after each line, so fractions are lost per line: three
			// lines of 50.5 give 150, not 151.
			textHeight = (int) (textHeight + h);
		}
	    return textHeight;
	}
	
	/**
	 * Runs after create() and before show(), so callers can adjust a dialog that exists but is not
	 * yet on screen.
	 */
	public interface ShowCallback {
        void onShow(AlertDialog dlg);
    }
	
	public AlertDialog showConfirmDialog(Context context, View content, Runnable runnable) {
		return showConfirmDialog(context, content, runnable, null);
	}
	/**
	 * The title is fixed to the leaving-app label whatever content is given. Continue dismisses
	 * and then runs runnable, which must not be null or the click throws. Cancel and back press
	 * only dismiss.
	 */
	public AlertDialog showConfirmDialog(Context context, View content, Runnable runnable, ShowCallback show) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(ResourceIdsPrimary.label_leaving_app);

		builder.setView(content);
		builder.setPositiveButton(AppUtils.stripAccents(appContext.getResources().getString(ResourceIdsPrimary.label_continue)),
		  new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				runnable.run();
			}
		});
		builder.setNegativeButton(AppUtils.stripAccents(appContext.getResources().getString(ResourceIdsPrimary.label_cancel)),
		  new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.setCancelable(true);
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
		  public void onCancel(DialogInterface dialog) {
			dialog.dismiss();
		  }
		});
		
		AlertDialog dialog = builder.create();
		
		// showCallback sees the created dialog before show(), so listeners or window options it
		// sets are in place for the first display.
		if (show != null) {
            show.onShow(dialog);
        }
		dialog.show();
		return dialog;
	}

	/**
	 * Convenience overload with no pre-show hook.
	 */
	public void showMessageDialogWithDismiss(Context context, String message, Runnable runnable, Runnable dismiss) {
		showMessageDialogWithDismiss(context, message, runnable, dismiss, null);
	}
	/**
	 * Like showMessageDialog, but dismiss runs whichever way the dialog closes (Continue, Cancel
	 * or back) because it is attached as the dismiss listener. A null dismiss is skipped.
	 */
	public void showMessageDialogWithDismiss(Context context, String message, Runnable runnable, Runnable dismiss, ShowCallback showCallback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(ResourceIdsPrimary.label_leaving_app);

		builder.setMessage(message);
		builder.setPositiveButton(AppUtils.stripAccents(appContext.getResources().getString(ResourceIdsPrimary.label_continue)),
		  new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				runnable.run();
			}
		});
		builder.setNegativeButton(AppUtils.stripAccents(appContext.getResources().getString(ResourceIdsPrimary.label_cancel)),
		  new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.setCancelable(true);
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
		  public void onCancel(DialogInterface dialog) {
			dialog.dismiss();
		  }
		});
		
		// Set on the builder so it covers every exit, not only the buttons.
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (dismiss != null)
					dismiss.run();
			}
		});
		
		AlertDialog dialog = builder.create();
		
		if (showCallback != null) {
            showCallback.onShow(dialog);
        }
        dialog.show();
	}

	/**
	 * Convenience overload with no pre-show hook.
	 */
	public void showMessageDialog(Context context, String message, Runnable runnable) {
		showMessageDialog(context, message, runnable, null);
	}

	/**
	 * Continue dismisses and runs runnable, while Cancel and back press only dismiss. The title is
	 * the fixed leaving-app label.
	 */
	public void showMessageDialog(Context context, String message, Runnable runnable, ShowCallback showCallback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(ResourceIdsPrimary.label_leaving_app);

		builder.setMessage(message);
		builder.setPositiveButton(AppUtils.stripAccents(appContext.getResources().getString(ResourceIdsPrimary.label_continue)),
		  new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				runnable.run();
			}
		});
		builder.setNegativeButton(AppUtils.stripAccents(appContext.getResources().getString(ResourceIdsPrimary.label_cancel)),
		  new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.setCancelable(true);
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
		  public void onCancel(DialogInterface dialog) {
			dialog.dismiss();
		  }
		});
		AlertDialog dialog = builder.create();
		
		if (showCallback != null) {
            showCallback.onShow(dialog);
        }
		dialog.show();
	}

	/**
	 * Each button is rewired in onShow, so the dialog closes only when its callable is null,
	 * returns true, or throws. A callable returning false keeps the dialog open.
	 * setCancelable(false) means back press does not close it.
	 */
	public void showCallableConfirmDialog(Context context, String title, String message, String okText, String cancelText, Callable<Boolean> positiveCallable, Callable<Boolean> negativeCallable, ShowCallback showCallback, boolean colorMessage, boolean customTitle) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);

		builder.setMessage(message);
		// A null listener makes AlertDialog create the button without its automatic dismiss. The
		// real handler is attached in onShow, once the button exists.
		builder.setPositiveButton(AppUtils.stripAccents(okText), null);
		builder.setNegativeButton(AppUtils.stripAccents(cancelText), null);
		builder.setCancelable(false);

		// Apply custom text styles to title
		if (customTitle) {
			// Replaces the default title view. The title string is set on both, and the custom
			// view is the one shown.
			TextView titleTextView = new TextView(context);
			titleTextView.setText(title);
			Typeface typeface = Typeface.create("sans-serif-light", Typeface.BOLD);	
			titleTextView.setTextColor(context.getResources().getColor(ColorIds.primary_text_color));
			titleTextView.setTypeface(typeface);
			titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			int padding = AppUtils.dpToPx(context, 24);
			// 24 dp on the left, top and right and 8 dp below keep the title close to the message.
			titleTextView.setPadding(padding, padding, padding, AppUtils.dpToPx(context, 8));
			builder.setCustomTitle(titleTextView);
		}

		// Back press does not reach this because the dialog is not cancelable. It fires only if
		// cancel() is called on the dialog directly.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
		  public void onCancel(DialogInterface dialog) {
			dialog.dismiss();
		  }
		});
		
		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(final DialogInterface dialogInterface) {
				AlertDialog alert = (AlertDialog) dialogInterface;

				Button buttonPositive = (Button) alert.getButton(AlertDialog.BUTTON_POSITIVE);
				buttonPositive.setText(AppUtils.stripAccents(okText));
				buttonPositive.setOnClickListener(new View.OnClickListener() {
					@Override
				  	public void onClick(View view) {
						try {
							// A null callable means a plain dismiss. Any exception is logged and
							// still dismisses, including the NullPointerException from unboxing a
							// callable that returns null.
							if (positiveCallable == null || positiveCallable.call()) {
								dialogInterface.dismiss();
							}
						} catch (Exception ex) {
							Logger.i("confirm method", ex.getMessage());
							dialogInterface.dismiss();
						}
					}
				});
				
				Button buttonNegative = (Button) alert.getButton(AlertDialog.BUTTON_NEGATIVE);
				buttonNegative.setText(AppUtils.stripAccents(cancelText));
				buttonNegative.setOnClickListener(new View.OnClickListener() {
				  	public void onClick(View v) {
						try {
							if (negativeCallable == null || negativeCallable.call()) {
								dialogInterface.dismiss();
							}
						} catch (Exception ex) {
							Logger.i("confirm method", ex.getMessage());
							dialogInterface.dismiss();
						}
					}
				});

				if (colorMessage) {
					// Looked up in onShow, after the dialog's layout has been installed. The null
					// check covers a layout without a message view.
					TextView messageTextView = (TextView)alert.findViewById(android.R.id.message);
					if (messageTextView != null) {
						Typeface typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);	
						messageTextView.setTextColor(context.getResources().getColor(ColorIds.primary_text_color));
						messageTextView.setTypeface(typeface);
						messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					}
				}
			}
		});
		
		if (showCallback != null) {
            showCallback.onShow(dialog);
        }
        dialog.show();
	}

	// Copies each value onto the setter named after the matching greenDAO property field
	public <T> T fillObjectFromValues(ContentValues values, Class tableClass, Class columnClass) {
		Object instance;
		Iterator<Map.Entry<String, Object>> iterator;
		try {
			// Any failure to create the instance or read the values returns null instead of
			// throwing.
			instance = AppUtils.newInstanceOf(tableClass);
			iterator = values.valueSet().iterator();
		} catch (Exception ex) {
			return null;
		}
		
		try {
			while (iterator.hasNext()) {
				Map.Entry<String, Object> item = iterator.next();
				// For each entry, every declared field of columnClass is scanned. field.get(null)
				// reads only accessible static fields, such as greenDAO's generated Properties
				// constants. Any other field throws, and the catch makes the whole method return
				// null.
				for (Field field : columnClass.getDeclaredFields()) {
					try {
						Object columnField = field.get(null);
						if (columnField instanceof org.greenrobot.greendao.Property) {
							org.greenrobot.greendao.Property column = (org.greenrobot.greendao.Property) columnField;
							// Matching uses the database column name, and the setter uses the Java
							// field name. For example, a property field Name with column NAME maps
							// key NAME to setName.
							if (column.columnName.equals(item.getKey())) {
								Class fieldType = column.type;
								// Each cast follows the declared property type, so the stored
								// value must already be that boxed type. An Integer under a long
								// property throws and the result is null, and so does a null value
								// for a primitive or Date property. Dates are read as epoch
								// milliseconds.
								if (fieldType == long.class) {
									instance.getClass().getMethod("set" + field.getName(), long.class)
								       .invoke(instance, (Long)item.getValue());							
								} else if (fieldType == java.util.Date.class) {
									instance.getClass().getMethod("set" + field.getName(), java.util.Date.class)
								       .invoke(instance, new java.util.Date((Long)item.getValue()));							
								} else if (fieldType == Long.class) {
									instance.getClass().getMethod("set" + field.getName(), Long.class)
								       .invoke(instance, (Long)item.getValue());							
								} else if (fieldType == int.class) {
									instance.getClass().getMethod("set" + field.getName(), int.class)
								       .invoke(instance, (Integer)item.getValue());							
								} else if (fieldType == Integer.class) {
									instance.getClass().getMethod("set" + field.getName(), Integer.class)
								       .invoke(instance, (Integer)item.getValue());							
								} else if (fieldType == double.class) {
									instance.getClass().getMethod("set" + field.getName(), double.class)
								       .invoke(instance, (Double)item.getValue());							
								} else if (fieldType == Double.class) {
									instance.getClass().getMethod("set" + field.getName(), Double.class)
								       .invoke(instance, (Double)item.getValue());							
								} else if (fieldType == boolean.class) {
									instance.getClass().getMethod("set" + field.getName(), boolean.class)
								       .invoke(instance, (Boolean)item.getValue());							
								} else if (fieldType == Boolean.class) {
									instance.getClass().getMethod("set" + field.getName(), Boolean.class)
								       .invoke(instance, (Boolean)item.getValue());							
								} else if (fieldType == String.class) {
									instance.getClass().getMethod("set" + field.getName(), String.class)
								       .invoke(instance, (String)item.getValue());							
								}
								// A key matches at most one property, so the scan stops at the
								// first match. Property types not listed above are matched but
								// left unset.
								break;
							}
						}
					} catch (Exception ex) {
						return null;
					}
				}
			}
		} catch (Exception ex) {
			return null;
		}
		// Unchecked cast: the caller picks T, and a tableClass that does not fit T fails where the
		// result is used.
		return (T)instance;		
	}

	/**
	 * The button labels come from the caller and are put through stripAccents when onShow
	 * reapplies them. A positive click closes the dialog only if the callback dismisses it or
	 * throws. A negative click dismisses after its callback.
	 */
	public AlertDialog showTwoButtonDialog(Context context, View contentView, String positiveButton, String negativeButton, ButtonCallback buttonCallback, ShowCallback showCallback){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setView(contentView);
		builder.setPositiveButton(positiveButton, null);
		
		builder.setNegativeButton(negativeButton, null);
		
		builder.setCancelable(true);
		
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
		  public void onCancel(DialogInterface dialog) {
			dialog.dismiss();
		  }
		});

		AlertDialog dialog = builder.create();

		// Set before show() so it fires on the first display. If showCallback sets its own
		// OnShowListener, that listener replaces this one and the buttons stay unwired.
		dialog.setOnShowListener((dialogInterface) -> onShow(dialogInterface, positiveButton, buttonCallback, negativeButton));

		if (showCallback != null) {
            showCallback.onShow(dialog);
        }

        dialog.show();

		return dialog;
	}

	/**
	 * With no callback, a positive click does nothing and the dialog stays open. An exception from
	 * onPositive is logged and closes the dialog.
	 */
	private static void onPositiveClick(ButtonCallback buttonCallback, DialogInterface dialogInterface, View view) {
		if (buttonCallback != null) {
			try {
				buttonCallback.onPositive((AlertDialog) dialogInterface, view);
			} catch(Exception ex) {
				Logger.i("dialog positive method", ex.getMessage());
				dialogInterface.dismiss();
			}
		}
	}

	/**
	 * Dismisses after onNegative returns, and also when the callback is null. An exception from
	 * onNegative is not caught, so in that case the dismiss is skipped.
	 */
	private static void onNegativeClick(ButtonCallback buttonCallback, DialogInterface dialogInterface, View view) {
		if (buttonCallback != null) {
			buttonCallback.onNegative((AlertDialog) dialogInterface, view);
		}

		dialogInterface.dismiss();
	}

	/**
	 * Runs as the OnShowListener because getButton returns the buttons only once the dialog has
	 * been shown.
	 */
	private static void onShow(final DialogInterface dialogInterface, String positiveButton, ButtonCallback buttonCallback, String negativeButton) {
		AlertDialog alert = (AlertDialog) dialogInterface;

		Button buttonPositive = (Button) alert.getButton(AlertDialog.BUTTON_POSITIVE);
		buttonPositive.setText(AppUtils.stripAccents(positiveButton));
		buttonPositive.setOnClickListener((view) -> onPositiveClick(buttonCallback, dialogInterface, view));

		Button buttonNegative = (Button) alert.getButton(AlertDialog.BUTTON_NEGATIVE);
		buttonNegative.setText(AppUtils.stripAccents(negativeButton));
		buttonNegative.setOnClickListener((view) -> onNegativeClick(buttonCallback, dialogInterface, view));
	}
	
	public AlertDialog showDialogWithCallbacks(Context context, View contentView, ButtonCallback buttonCallback) {
		return showDialogWithCallbacks(context, contentView, buttonCallback, null);
	}

	/**
	 * Same wiring as showTwoButtonDialog, but written inline, with the Continue and Cancel labels
	 * read from appContext.
	 */
	public AlertDialog showDialogWithCallbacks(Context context, View contentView, ButtonCallback buttonCallback, ShowCallback showCallback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setView(contentView);
		builder.setPositiveButton(AppUtils.stripAccents(appContext.getResources().getString(ResourceIdsPrimary.label_continue)), null);
		
		builder.setNegativeButton(AppUtils.stripAccents(appContext.getResources().getString(ResourceIdsPrimary.label_cancel)),
		  null);
		
		builder.setCancelable(true);
		
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
		  public void onCancel(DialogInterface dialog) {
			dialog.dismiss();
		  }
		});

		AlertDialog dialog = builder.create();
		
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(final DialogInterface dialogInterface) {
				AlertDialog alert = (AlertDialog) dialogInterface;

				Button buttonPositive = (Button) alert.getButton(AlertDialog.BUTTON_POSITIVE);
				buttonPositive.setText(AppUtils.stripAccents(appContext.getResources().getString(ResourceIdsPrimary.label_continue)));
				buttonPositive.setOnClickListener(new View.OnClickListener() {
					@Override
				  public void onClick(View view) {
						if (buttonCallback != null) {
							try {
								buttonCallback.onPositive((AlertDialog) dialogInterface, view);
							} catch(Exception ex) {
								Logger.i("dialog positive method", ex.getMessage());
								dialogInterface.dismiss();
							}
						}
					}
				});
				
				Button buttonNegative = (Button) alert.getButton(AlertDialog.BUTTON_NEGATIVE);
				buttonNegative.setText(AppUtils.stripAccents(appContext.getResources().getString(ResourceIdsPrimary.label_cancel)));
				buttonNegative.setOnClickListener(new View.OnClickListener() {
				  public void onClick(View view) {
					if (buttonCallback != null) {
						buttonCallback.onNegative((AlertDialog)dialogInterface, view);
					}
					
					dialogInterface.dismiss();					
					}
				});
			}
		});

		if (showCallback != null) {
            showCallback.onShow(dialog);
        }
        dialog.show();

		return dialog;
	}
	
	/**
	 * The only button sits in the negative slot and just dismisses. builder.show() means the
	 * returned dialog is already showing.
	 */
	public AlertDialog buildDialog(Context context, String title, View contentView) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(contentView);
		builder.setNegativeButton(AppUtils.stripAccents(appContext.getResources().getString(ResourceIdsPrimary.label_apply)),
		  new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.setCancelable(true);
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
		  public void onCancel(DialogInterface dialog) {
			dialog.dismiss();
		  }
		});

		return builder.show();
	}	

	// Reads each greenDAO property through its getter into values keyed by the property's column
	public <T> ContentValues toContentValues(T instance, Class tableClass) {
		ContentValues values = new ContentValues();
		
		for (Field field : tableClass.getDeclaredFields()) {
			try {
				// tableClass is scanned for static Property fields, and the getter name is get
				// plus the field name, the counterpart of the setter naming in
				// fillObjectFromValues.
				if (field.get(null) instanceof org.greenrobot.greendao.Property) {
					org.greenrobot.greendao.Property column = (org.greenrobot.greendao.Property) field.get(null);
					// A missing or failing getter is logged and only that field is skipped. Only
					// the three reflection exceptions below are caught, and any other exception
					// propagates.
					Object value = instance.getClass().getMethod("get" + field.getName()).invoke(instance);
					Class fieldType = column.type;
					
					// Dates become epoch milliseconds, the form that fillObjectFromValues turns
					// back into a Date.
					if (fieldType == long.class || fieldType == Long.class) {
						values.put(column.columnName, (Long) value);
					} else if (fieldType == java.util.Date.class) {
						// A null Date leaves the column out of values, while null numbers,
						// booleans and strings are stored as explicit nulls.
						if (value != null)
							values.put(column.columnName, ((java.util.Date)value).getTime());
					} else if (fieldType == int.class || fieldType == Integer.class) {
						values.put(column.columnName, (Integer) value);
					} else if (fieldType == double.class || fieldType == Double.class) {
						values.put(column.columnName, (Double) value);
					} else if (fieldType == boolean.class || fieldType == Boolean.class) {
						values.put(column.columnName, (Boolean) value);
					} else if (fieldType == String.class) {
						values.put(column.columnName, (String) value);
					}
				}
			} catch (IllegalAccessException ex) {
				Logger.i("IllegalAccessException", ex.getMessage());
			} catch (NoSuchMethodException ex) {
				Logger.i("NoSuchMethodException", ex.getMessage());
			} catch (InvocationTargetException ex) {
				Logger.i("InvocationTargetException", ex.getMessage());
			}
		}
		
		return values;
	}
	
	/**
	 * Whether the user allowed usage tracking (the "tracking_enabled" user setting, off unless set).
	 */
	public boolean isTrackingEnabled(String userId) {
		return AppServices.getUserPreferences(userId).getBoolean("tracking_enabled", false);
	}

	/**
	 * Rejects an empty name, and rejects every name in demo mode. Otherwise the name passes unless
	 * it is an exact, case-sensitive entry of the reserved list. The debug list is used when
	 * Logger.isDebug() is true. A null name throws at isEmpty.
	 */
	public boolean isAllowedName(String name) {
        if (name.isEmpty()) {
            return false;
        }
		
        if (AppServices.getAccountManager().isDemoMode())
            return false;

        String[] reservedNames = Logger.isDebug() ?
            appContext.getResources().getStringArray(ArrayIds.reserved_names_debug) :
                appContext.getResources().getStringArray(ArrayIds.reserved_names);
		List<String> list = Arrays.asList(reservedNames);
		
        return !list.contains(name);
    }

	/**
	 * Colors of 0 keep the layout's own text colors, and the content height limits come from the
	 * overlay dimension resources.
	 */
	public void showOverlayMessage(Activity activity, String title, String overlayMessage, String content) {
        showOverlayWithLayout(activity, title, overlayMessage, content, 0, 0, 
			appContext.getResources().getDimensionPixelSize(DimenIds.overlay_content_min_height), 
            appContext.getResources().getDimensionPixelSize(DimenIds.overlay_content_max_height));
    }

	public void showOverlayMessage(Activity activity, String title, String overlayMessage, String content, int overlayMessageColor) {
        showOverlayWithLayout(activity, title, overlayMessage, content, overlayMessageColor, 0, 
			appContext.getResources().getDimensionPixelSize(DimenIds.overlay_content_min_height), 
            appContext.getResources().getDimensionPixelSize(DimenIds.overlay_content_max_height));
    }

	/**
	 * The overlay message is set before the dialog is built. content is set only after its area
	 * has a width, with a height from measureTextHeight clamped between the two limits. Example:
	 * with min 100 and max 400, a measured 520 gives 400 and a measured 60 gives 100. Colors are
	 * resource ids, and only values above 0 are applied.
	 */
	public void showOverlayWithLayout(Activity activity, String title, String overlayMessage, String content, int overlayMessageColor, int contentColor, int minContentHeight, int maxContentHeight) {
		final LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Inflated against the decor view to get layout params but not attached; buildDialog makes
        // it the dialog's content.
        final View overlayWindow = layoutInflater.inflate(LayoutRes.layout_message_overlay, 
            (ViewGroup) activity.getWindow().getDecorView(), false);

		TextView overlayMessageTextView = (EpsTextView) overlayWindow.findViewById(ViewIds.overlay_message_view);
		if (overlayMessageTextView != null) {
			overlayMessageTextView.setText(overlayMessage);
			if (overlayMessageColor > 0)
				overlayMessageTextView.setTextColor(appContext.getResources().getColor(overlayMessageColor));
		}
		AlertDialog dialog = buildDialog(activity, title, overlayWindow);
		
		// buildDialog has already called show(); without a showing window there is nothing to
		// measure.
		if (dialog == null || !dialog.isShowing())
            return;
		Window dialogWindow = dialog.getWindow();
		if (dialogWindow == null)
			return;
		View dialogView = dialogWindow.getDecorView();
		// Looked up through the dialog's window, where the overlay view is attached once shown.
		EpsTextView contentTextView = (EpsTextView) dialogView.findViewById(ViewIds.overlay_content_view);
		View contentBackground = dialogView.findViewById(ViewIds.overlay_content_background);
		if (contentTextView == null || contentBackground == null) 
			return;
		if (contentColor > 0)
			contentTextView.setTextColor(appContext.getResources().getColor(contentColor));
		// Trimmed once so the measured text and the displayed text are the same string.
		String cleaned = content.trim();
		// Size the content once its width is known, then re-show the dialog to apply it
		contentBackground.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
		{
			@Override
			public void onLayoutChange(View layout, int l, int t, int r, int b, int ol, int ot, int or, int ob) 
			{
				int width = 0;
				width = r - l;
				// Passes with zero width are ignored. The listener removes itself on the first
				// positive width so the layout caused by hide and show does not run it again.
				if (width > 0) {
					contentBackground.removeOnLayoutChangeListener(this);
					// The cast requires contentBackground's parent to be a LinearLayout.
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
					int contentHeight = measureTextHeight(contentTextView.getTypeface(), contentTextView.getTextSize(), cleaned, width);
					lp.height = Math.max(minContentHeight, Math.min(maxContentHeight, contentHeight));
					contentTextView.setText(cleaned);
					// The height is written into the existing params object. Hiding and showing
					// makes the window lay out again with it.
					dialog.hide();
					dialog.show();
				}
			}
		});
		// Forces a layout pass so the listener above gets a call with the current size.
		contentBackground.requestLayout();
    }
	
	/**
	 * Continue shows a progress dialog and returns true at once, so the confirm dialog closes
	 * while cleanup runs on AsyncTask's background executor. Cancel only returns true to close.
	 * The dialog is shown through AppServices.getDialogUtils().
	 */
	public void confirmExit(Activity activity) {
		AppServices.getDialogUtils().showCallableConfirmDialog(
			activity,
			activity.getResources().getString(ResourceIdsPrimary.label_leaving_app),
			activity.getResources().getString(ResourceIdsPrimary.msg_leaving_app),
			activity.getResources().getString(ResourceIdsPrimary.label_continue),
			activity.getResources().getString(ResourceIdsPrimary.label_cancel),
		new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The last argument false makes the progress dialog non-cancelable, so the user
				// waits for the cleanup.
				final ProgressDialog progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(ResourceIdsPrimary.msg_please_wait), true,
	                false);
				AsyncTask.execute(new Runnable() {
					@Override
					public void run() {
						// Companies and private files are cleared and the user is logged out
						// before the progress dialog is dismissed. Then finishAffinity closes this
						// activity and those below it in its task.
						AppServices.getRepository().clearCompanies();
						AppFileStorage.clearPrivateData(appContext);
						AppServices.getAccountManager().logout();

						progressDialog.dismiss();
						activity.finishAffinity();
					}
				});
				return true;
			}
		}, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return true;
			}
		}, null, false, false);
	}
}
