package dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;

import ixtebex.game.ninjanano.GameActivity;
import ixtebex.game.ninjanano.R;

/**
 * Shown when a level file cannot be read: more levels are still being made.
 */
public class GameDevFurtherDialog extends AlertDialog {

	public GameDevFurtherDialog(GameActivity activity) {
		super(activity);
		setTitle(R.string.level_not_loaded);
		setMessage(activity.getString(R.string.more_levels_coming));
		// The OK button only closes the dialog; the game's status and level are left as they were.
		setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}
}
