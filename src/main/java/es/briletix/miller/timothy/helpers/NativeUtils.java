/*
 * Static bridge that lets code outside the Android UI layer drive one shared MainActivity. The
 * activity must be stored in the static field before any method is called; every method
 * dereferences it, and a null there throws NullPointerException on the calling thread. Most
 * methods wrap one activity call in a Runnable and post it with runOnUiThread, so they return
 * before the work runs. canRematch is the one call that blocks for a UI-thread answer. isSignedIn,
 * canVibrate and vibrate run directly on the caller's thread. The confirm dialog reports
 * acceptance back through the native dialogConfirmed method.
 */
package es.briletix.miller.timothy.helpers;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Vibrator;
import android.text.Html;
import android.widget.Toast;

import androidx.annotation.Keep;

import es.briletix.miller.timothy.etherwars.MainActivity;
import es.briletix.miller.timothy.etherwars.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import unnamed.DialogBuilder;

public class NativeUtils {
    /**
     * Shared target for every method; it is read on the calling thread when each method starts, so
     * replacing it affects later calls only.
     */
    public static MainActivity activity;

    /**
     * Implemented in native code; it is invoked only from the OK button of showConfirmDialog, and
     * so runs on the UI thread.
     */
    public native static void dialogConfirmed();

    @Keep
    public static boolean canRematch() {
        // A FutureTask lets the UI thread compute the answer while the calling thread waits for it
        // through get().
        final FutureTask<Boolean> task =
                new FutureTask<>(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return activity.isRematchAvailable();
                    }
                });
        // Activity.runOnUiThread runs the task at once when called on the UI thread itself, so
        // get() then returns without waiting; from another thread the caller blocks until the UI
        // queue reaches the task.
        activity.runOnUiThread(task);
        try {
            // Unboxing happens inside the try, so a null result from isRematchAvailable becomes a
            // NullPointerException that the catch turns into false.
            return task.get();
        } catch (Exception e) {
            // Interruption and any exception thrown by isRematchAvailable (wrapped in
            // ExecutionException) both report that no rematch is possible.
            return false;
        }
    }

    @Keep
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean canVibrate() {
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A missing vibrator service reports false instead of throwing.
        return (v != null) && v.hasVibrator();
    }

    @Keep
    public static void cancelTurnBasedMatch() {
        // Posting keeps UI-thread calls in the order they were made from one thread, so cancel,
        // finish and turn calls reach the activity in sequence.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.cancelMatch();
            }
        });
    }

    @Keep
    public static void gameFinished(final String gameData) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finishGame(gameData);
            }
        });
    }

    @Keep
    public static void gameServicesSignIn() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startSignInIntent();
            }
        });
    }


    @Keep
    public static void gameServicesSignOut() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.signOut();
            }
        });
    }


    @Keep
    public static void getHighScoreOfLeaderboard(final String leaderboardCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getHighScore(leaderboardCode);
            }
        });
    }

    @Keep
    public static void incrementAchievement(final String achievementCode, final int amount) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.incrementAchievement(achievementCode, amount);
            }
        });
    }

    /**
     * Unlike its neighbours, this reads the activity state directly on the caller's thread,
     * without posting.
     */
    @Keep
    public static boolean isSignedIn() {
        return activity.isOnlineSignedIn();
    }


    @Keep
    public static void logEvent(final String eventName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.logEvent(eventName);
            }
        });
    }

    /**
     * Forwards the level number to saveScore; nothing else is done with it here.
     */
    @Keep
    public static void logLevelEnd(final int highestLevel) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.saveScore(highestLevel);
            }
        });
    }

    @Keep
    public static void rematch() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.rematch();
            }
        });
    }

    @Keep
    public static void savePVPGameState(final String gameState) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.sendMatchData(gameState);
            }
        });
    }


    @Keep
    public static void shareScore(final int score) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every share message is a string resource whose "{score}" placeholder is replaced
                // by the decimal score; with score 1200, "{score} points" becomes "1200 points".
                Resources resources = activity.getResources();
                /* Email Intent */
                Intent emailIntent = new Intent();
                emailIntent.setAction(Intent.ACTION_SEND);
                // The mail body is parsed as HTML, so the resource may carry markup; the other
                // targets get plain text.
                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(resources.getString(R.string.share_mail_message).replace("{score}", String.valueOf(score))));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.share_mail_subject));
                // message/rfc822 limits the chooser's own resolution of this intent to mail
                // clients.
                emailIntent.setType("message/rfc822");

                PackageManager pm = activity.getPackageManager();
                // Only used to query which installed activities accept a plain-text send; it is
                // never started itself.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                // The chooser lists the mail targets of emailIntent; the extra targets gathered
                // below are added to it as initial intents.
                Intent openInChooser = Intent.createChooser(emailIntent, resources.getString(R.string.share_chooser));

                // Flag 0 asks for all matching activities with no extra filtering; the loop keeps
                // only those whose package or activity name matches one of the substrings.
                List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
                List<LabeledIntent> intentList = new ArrayList<>();
                for (int i = 0; i < resInfo.size(); i++) {
                    // Repackage each supported share target in a LabeledIntent with its own label
                    ResolveInfo ri = resInfo.get(i);
                    String packageName = ri.activityInfo.packageName;
                    // A mail app is not added as a separate entry; instead emailIntent is pointed
                    // at that package.
                    if (packageName.contains("android.email")) {
                        emailIntent.setPackage(packageName);
                    } else if (packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("android.talk") || ri.activityInfo.name.endsWith(".SendTweet")) {
                        Intent intent = new Intent();
                        // An explicit component makes each entry open exactly that activity rather
                        // than resolving again.
                        intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        // The checks run in order, so a package whose name contains both "twitter"
                        // and "facebook" gets the twitter message.
                        if (packageName.contains("twitter")) {
                            intent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.share_twitter_message).replace("{score}", String.valueOf(score)));
                        } else if (packageName.contains("facebook")) {
                            intent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.share_facebook_message).replace("{score}", String.valueOf(score)));
                        } else if (packageName.contains("mms")) {
                            intent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.share_sms_message).replace("{score}", String.valueOf(score)));
                        }
                        // The package name is the label source for LabeledIntent, and ri.loadLabel
                        // supplies the shown label, so each entry appears under its own app name
                        // and icon.
                        intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                    }
                }

                // An empty list yields an empty array, and the chooser then shows only the mail
                // targets.
                openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
                activity.startActivity(openInChooser);
            }
        });
    }

    @Keep
    public static void showAchievements() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showAchievements();
            }
        });
    }

    @Keep
    public static void showConfirmDialog(final String title, final String content) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The style resource themes the dialog; all other settings are written straight
                // into builder.params before create().
                DialogBuilder.Builder builder = new DialogBuilder.Builder(activity, R.style.AppCompatAlertDialogStyle);
                builder.params.mIconId = android.R.drawable.ic_dialog_alert;
                // title and content are keys, not display text; only these exact keys set a title
                // or message, any other key leaves that part unset, and a null key throws on the
                // UI thread.
                if (title.equals("ERASE_DATA_TITLE"))
                    builder.params.mTitle = activity.getResources().getString(R.string.erase_data_title);
                if (content.equals("ERASE_DATA_TEXT"))
                    builder.params.mMessage = activity.getResources().getString(R.string.erase_data_text);
                // Cancelable means Back or a tap outside closes the dialog without calling
                // dialogConfirmed, the same outcome as the cancel button.
                builder.params.mCancelable = true;
                String okText = activity.getResources().getString(R.string.erase_data_ok);
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int id) {
                        // The only path back to native code, so confirmation is reported only when
                        // OK is pressed.
                        dialogConfirmed();
                    }
                };
                builder.params.mPositiveButtonText = okText;
                builder.params.mPositiveButtonListener = okListener;
                String cancelText = activity.getResources().getString(R.string.erase_data_cancel);
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                };
                builder.params.mNegativeButtonText = cancelText;
                builder.params.mNegativeButtonListener = cancelListener;
                builder.create().show();
            }
        });
    }

    @Keep
    public static void showLeaderboard(final String leaderboardId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showLeaderboard(leaderboardId);
            }
        });
    }

    @Keep
    public static void showLeaderboards() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showLeaderboards();
            }
        });
    }

    @Keep
    public static void showRewardedAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showRewardedAd();
            }
        });
    }


    @Keep
    public static void showToast(final String message, final boolean lengthLong) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Maps a fixed set of keys to string resources, checked in order; an unknown key
                // yields an empty string, and an empty toast is still shown.
                String text = message.equals("SAVE_TOAST_OK") ? activity.getResources().getString(R.string.save_ok) :
                        (message.equals("SAVE_TOAST_FAIL") ? activity.getResources().getString(R.string.save_ko) :
                                (message.equals("TURN_COMPLETED_OTHER_WIN") ? activity.getResources().getString(R.string.message_opponent_completed_win) :
                                        (message.equals("TURN_COMPLETED_OTHER") ? activity.getResources().getString(R.string.message_opponent_completed) :
                                                (message.equals("TURN_UPDATE_WIN") ? activity.getResources().getString(R.string.message_opponent_update_win) :
                                                        (message.equals("TURN_UPDATE") ? activity.getResources().getString(R.string.message_opponent_update) :
                                                                (message.equals("EXPLAIN_BUTTONS") ? activity.getResources().getString(R.string.explain_on_buttons) :
                                                                        (message.equals("EXPLAIN_TOUCH") ? activity.getResources().getString(R.string.explain_on_touch) :
                                                                                (message.equals("EXPLAIN_HYBRID") ? activity.getResources().getString(R.string.explain_on_hybrid) :
                                                                                        (message.equals("EXPLAIN_CCW_RIGHT") ? activity.getResources().getString(R.string.explain_counter_clockwise_right) :
                                                                                                (message.equals("EXPLAIN_CW_RIGHT") ? activity.getResources().getString(R.string.explain_clockwise_right) :
                                                                                                        (message.equals("EXTRA_BULLET") ? activity.getResources().getString(
                                                                                                                R.string.notification_extra_bullet) : "")))))))))));
                // lengthLong picks LENGTH_LONG, otherwise LENGTH_SHORT.
                Toast.makeText(activity, text, lengthLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Keep
    public static void startTurnBasedMatch() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showOpponentPicker();
            }
        });
    }

    @Keep
    public static void submitScore(final String leaderboardId, final long score) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.submitScore(leaderboardId, score);
            }
        });
    }

    @Keep
    public static void turnDone(final String gameState) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.takeTurn(gameState);
            }
        });
    }

    @Keep
    public static void unlockAchievement(final String achievementCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.unlockAchievement(achievementCode);
            }
        });
    }

    @Keep
    public static void upgradeApp() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startPurchase();
            }
        });
    }

    /**
     * Runs on the caller's thread, not posted; the service is fetched again on every call, and
     * nothing happens when it is missing.
     */
    @Keep
    public static void vibrate(int pattern) {
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            // Only pattern numbers 1 to 8 vibrate; any other value, including 0 or a negative,
            // does nothing.
            switch (pattern) {
                case 1:
                    // A single one-shot buzz of 10 milliseconds.
                    v.vibrate(10);
                    break;
                case 2:
                    // In Vibrator.vibrate(long[], int) the array alternates off and on durations
                    // in milliseconds, starting with a delay, and -1 plays the pattern once
                    // without repeating.
                    v.vibrate(new long[]{0, 100, 1000, 300, 200, 100, 500, 200, 100}, -1);
                    break;
                case 3:
                    v.vibrate(new long[]{0, 150, 200, 50, 200, 50, 100, 150}, -1);
                    break;
                case 4:
                    // Traced through those rules: no delay, 10 ms on, 70 ms off, then 10 ms on,
                    // about 90 ms in total.
                    v.vibrate(new long[]{0, 10, 70, 10}, -1);
                    break;
                case 5:
                    // Even positions are pauses and odd positions are buzzes, so this array gives
                    // eleven buzzes separated by pauses after an initial zero delay.
                    v.vibrate(new long[]{0, 160, 80, 160, 80, 125, 100, 100, 160, 125, 240, 75, 300, 50, 350, 10, 100, 10, 100, 10, 100, 10}, -1);
                    break;
                case 6:
                    v.vibrate(new long[]{0, 40, 100, 10}, -1);
                    break;
                case 7:
                    v.vibrate(new long[]{0, 30, 585, 30, 585, 30, 585, 30, 400, 30}, -1);
                    break;
                case 8:
                    // Here the pauses between the 10 ms buzzes grow from 100 to 400 ms, so the
                    // buzzes come further apart as the pattern plays.
                    v.vibrate(new long[]{0, 10, 100, 10, 100, 10, 100, 10, 100, 10, 125, 10, 150, 10, 200, 10, 250, 10, 300, 10, 400, 10}, -1);
                    break;
            }
        }
    }

    @Keep
    public static void viewInbox() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showInbox();
            }
        });
    }
}
