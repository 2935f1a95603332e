/*
 * Sign-in starts in onResume through trySilentSignIn, or through startSignInIntent, whose result
 * comes back to onActivityResult under RC_SIGN_IN; on success initClients builds the game clients,
 * loads the player and registers the invitation and match listeners, which onPause removes again.
 * The turn-based methods act on currentMatch and send each returned match through handleMatch,
 * applyMatchStatus or onMatchUpdate, which decode the match bytes as UTF-8 and post the subclass
 * callbacks to the GL thread with runOnGLThread. Every failure listener goes through reportError
 * to showError, which chooses a message or dialog by exception type and status code. On API 21 and
 * later onCreate also creates updateManager, and its listeners show a restart snackbar through
 * showSnackbar.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.games.TurnBasedMultiplayerClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Base activity that connects a Cocos2d-x game to Google sign-in, Play Games leaderboards,
 * achievements, turn-based matches and in-app updates. Subclasses supply the payload and receive
 * match and score callbacks. The clients stay null until initClients runs after a successful
 * sign-in.
 */
public abstract class PlayGamesActivity extends Cocos2dxActivity {
    /**
     * Built once in onCreate; startSignInIntent, trySilentSignIn and signOut read its fields a_3,
     * c and g, and branch on its c() value.
     */
    public qm signInClient;
    /**
     * Set only by the player lookup that initClients starts; after a failed lookup it becomes
     * "???".
     */
    public String playerName;
    /**
     * Null until the player lookup in initClients completes and "" if it fails. takeTurn,
     * sendMatchData, resendMatch and applyMatchStatus pass it to currentMatch.a(...), so a turn
     * call made before the lookup finishes passes null.
     */
    public String playerId;
    /**
     * Used only inside initClients to start the player lookup; clearSession and a failed sign-in
     * set it back to null.
     */
    public sx playersClient;
    /**
     * The match most turn-based calls act on. It must be set before isRematchAvailable,
     * sendMatchData, takeTurn, rematch, cancelMatch, finishGame or onMatchUpdate are called.
     */
    public f00 currentMatch;
    // Cached client objects for ease of reference
    public fx achievementsClient = null;
    /**
     * Both are null until initClients runs. The isOnlineSignedIn guard used by the leaderboard and
     * achievement methods tests connectivity and a stored account, not these fields, so callers
     * rely on initClients having run first.
     */
    public mx leaderboardsClient = null;

    // In-app update manager
    public dy3 updateManager = null;
    // registered in onCreate, unregistered in onDestroy
    private oy3 inAppUpdateStatusListener;
    // holds the shown restart snackbar
    private CoordinatorLayout snackbarLayout;

    // client used to interact with the turn based multiplayer system.
    public TurnBasedMultiplayerClient turnBasedClient = null;

    /**
     * Its looper e is used in initClients to register invitationCallback, and onPause passes the
     * same callback back to a(...) to detach it.
     */
    public lx invitationsClient = null;

    // no callbacks are handled by this listener
    public wz invitationCallback = new wz() {};

    // no callbacks are handled by this listener
    public j00 matchListener = new j00() {};

    // request codes we use when invoking an external activity
    private static final int RC_SIGN_IN = 60001;
    /**
     * The four request codes are distinct so onActivityResult can tell the results apart; the
     * leaderboard and achievement screens both use RC_LEADERBOARD_UI, which has no branch there,
     * so their results are ignored.
     */
    private static final int RC_LEADERBOARD_UI = 60000;
    private static final int MATCH_INBOX_UI = 60003;
    private static final int RC_SELECT_PLAYERS = 60002;
    private static final int RC_APP_UPDATE = 60004;

    // Payload creation

    public abstract String buildPayload(String participantId);

    // Leaderboards

    public abstract void onHighScoreLoaded(int score);

    // Multiplayer

    public abstract void onMatchStarted(String matchId, String participantId,
                                        String payload, int turnStatus);

    public abstract void onMatchFinished(String matchId, String participantId,
                                         String payload, int turnStatus);

    public abstract void onTurnSubmitted(String matchId, String participantId,
                                         String payload, int turnStatus);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ng4.a(this, new pd());

        // The sign-in options come from GoogleSignInOptions.p passed through the builder, and the
        // same gso object is what signInClient later exposes as c.
        GoogleSignInOptions signInOptions = GoogleSignInOptions.p;
        GoogleSignInOptions gso = new GoogleSignInOptions.a(signInOptions).a();

        mc.a(gso);
        signInClient = new qm(this, gso);

        // create the update manager and register a listener for the update answer
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            // updateManager exists only on API 21 and later, so onResume and onDestroy check it
            // for null. Within this class showSnackbar, which casts it without a check, is reached
            // only through refreshSnackbar calls from update listeners, and those exist only when
            // the manager does.
            hy3 appUpdateService = new hy3(this);
            this.updateManager = new fy3(appUpdateService, this);
            // The install state is cast to ny3 and only two values of a() are handled: 11 shows
            // the restart snackbar and 2 shows the update_msg toast. Every other value is ignored.
            inAppUpdateStatusListener = new oy3() {
                @Override
                public void a(Object s) {
                    ny3 state = (ny3)s;

                    if (state.a() == 11) {
                        PlayGamesActivity.refreshSnackbar(PlayGamesActivity.this);//  snackbar will appear;
                    } else if (state.a() == 2) {
                        Toast.makeText(PlayGamesActivity.this, R.string.update_msg, Toast.LENGTH_SHORT).show();
                    }
                }
            };
            ((fy3) this.updateManager).a(inAppUpdateStatusListener);

            fy3 appUpdateManager = (fy3)(this.updateManager);
            // Startup check. When info.a equals 2 and info.a(0) returns true, the manager starts
            // an update flow with argument 0 and request code RC_APP_UPDATE, so its outcome
            // reaches the RC_APP_UPDATE branch of onActivityResult.
            lz3<cy3> onSuccessListener = new lz3<cy3>() {
                @Override
                public void a(cy3 info) {
                    if (info.a == 2  && (info.a(0))) {
                        try {
                            ((fy3) PlayGamesActivity.getUpdateManager(PlayGamesActivity.this)).a(info, 0, PlayGamesActivity.this, RC_APP_UPDATE);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                            pd.a(e);
                        }
                    }
                }
            };
            // The query is keyed by the package name held in appUpdateManager.c, and
            // onSuccessListener receives the resulting cy3.
            appUpdateManager.a.a(appUpdateManager.c.getPackageName()).a(onSuccessListener);
        }
    }

    /**
     * The anonymous update listeners call this static helper with the outer activity. Each call
     * replaces the previous snackbar layout, as showSnackbar describes.
     */
    public static void refreshSnackbar(PlayGamesActivity playGamesActivity) {
        playGamesActivity.showSnackbar();
    }

    /**
     * Returns null below API 21, where onCreate never assigns the manager.
     */
    public static dy3 getUpdateManager(PlayGamesActivity playGamesActivity) {
        return playGamesActivity.updateManager;
    }

    @Override
    public void onDestroy() {
        // signOut runs while the activity is still alive because its completion listener is
        // attached to this activity. It returns at once when isOnlineSignedIn is false. The update
        // listener is removed only when a manager was created.
        signOut();
        if (updateManager != null) {
            ((fy3) updateManager).b(inAppUpdateStatusListener);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);

        // The sign-in result is turned into a task that either carries the account or holds an
        // ApiException. The account is used only when result.b.y0() is true and result.c is not
        // null; otherwise the exception is built from result.b.
        if (request == RC_SIGN_IN) {
            qu3<GoogleSignInAccount> task = null;
            sm result = bn.a(data);
            if (result == null) {
                // A null result from bn.a(data) becomes a failed task built from Status.h, so it
                // takes the same catch path as any other failure.
                ApiException apiException = mc.a(Status.h);
                mv3 mv3TaskSource = new mv3();
                task = mv3TaskSource;
                mv3TaskSource.a(apiException);
            } else {
                if (result.b.y0() && result.c != null) {
                    GoogleSignInAccount signInAccount = result.c;
                    task = mc.d(signInAccount);
                } else {
                    ApiException apiException = mc.a(result.b);
                    mv3 mv3TaskSource = new mv3();
                    task = mv3TaskSource;
                    mv3TaskSource.a(apiException);
                }
            }
            // initClients runs only if reading the task with a(ApiException.class) does not throw.
            // A thrown ApiException nulls all five clients, the same set clearSession nulls, and
            // reports status_exception_error through showError.
            try {
                initClients(task.a(ApiException.class));
            } catch (ApiException apiException) {
                achievementsClient = null;
                leaderboardsClient = null;
                playersClient = null;
                turnBasedClient = null;
                invitationsClient = null;
                showError(apiException, getString(R.string.status_exception_error));
            }
        } else if (request == MATCH_INBOX_UI) {
            // A result other than RESULT_OK is ignored. For OK, the match in the
            // "turn_based_match" extra is routed like handleMatch does it: without data it is
            // re-sent with a fresh payload, and with data it goes to applyMatchStatus.
            if (response != RESULT_OK) {
                // continue with inbox UI
            }
            else {
                f00 match = data.getParcelableExtra("turn_based_match");
                if (match != null) {
                    if(match.getData() == null) {
                        resendMatch(match);
                    }
                    else {
                        applyMatchStatus(match);
                    }
                }
            }
        } else if(request == RC_SELECT_PLAYERS) {
            if (response != RESULT_OK) {
                // continue with opponent picker UI
            }
            else {
                // Get the invitee list.
                final ArrayList<String> invitees = data.getStringArrayListExtra("players");
                // Both counts default to 0 when the extra is absent. Auto-match criteria are added
                // only when the minimum is above 0: a minimum of 1 and maximum of 1 give a bundle
                // with 1, 1 and exclusive_bit_mask 0, while a minimum of 0 leaves bld.c null so
                // the config holds only the invitees.
                int minAutoMatch = data.getIntExtra("min_automatch_players",0);
                int maxAutoMatch = data.getIntExtra("max_automatch_players",0);
                Bundle autoMatchCriteria = null;
                if(minAutoMatch > 0) {
                    autoMatchCriteria = new Bundle();
                    autoMatchCriteria.putInt("min_automatch_players", minAutoMatch);
                    autoMatchCriteria.putInt("max_automatch_players", maxAutoMatch);
                    autoMatchCriteria.putLong("exclusive_bit_mask", 0);
                }
                h00.a bld = new h00.a(null);
                mc.a(invitees);
                bld.b.addAll(invitees);
                bld.c = autoMatchCriteria;
                m00 config = new m00(bld);

                // The created match goes to handleMatchFor, so a new match with no data gets its
                // first payload from buildPayload. A failure reports turn_based_creation_error.
                qu3<f00> task = turnBasedClient.a(config);
                final pu3<f00> onStartMatchListener = new pu3<f00>() {
                    @Override
                    public void a(f00 match) {
                        handleMatchFor(PlayGamesActivity.this, match);
                    }
                };
                final ou3 onStartMatchFailureListener = new ou3() {
                    @Override
                    public void a(Exception exception) {
                        reportError(PlayGamesActivity.this, exception, getString(R.string.turn_based_creation_error));
                    }
                };
                task.a(onStartMatchListener);
                ((mv3) task).a(su3.a, onStartMatchFailureListener);
            }
        } else if (request == RC_APP_UPDATE) {
            // RESULT_OK and RESULT_CANCELED are both silent; only other result codes are logged.
            if (response != RESULT_OK && response != RESULT_CANCELED) {
                pd.a("Error obtaining Google Play Update Request");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // detach the listeners registered in initClients
        if(invitationsClient != null) {
            invitationsClient.a(invitationCallback);
        }

        if(turnBasedClient != null) {
            turnBasedClient.a(matchListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume. Each successful silent sign-in calls initClients again, which
        // rebuilds the clients and re-registers the invitation and match listeners that onPause
        // removed.
        trySilentSignIn();

        // Unlike the startup check in onCreate, this one reads info.b and only a value of 11
        // brings the restart snackbar back. No update flow is started here.
        if(updateManager != null) {
            fy3 appUpdateManager = (fy3)updateManager;
            lz3<cy3> onSuccessListener = new lz3<cy3>() {
                @Override
                public void a(cy3 info) {
                    if (info.b == 11) {
                       PlayGamesActivity.refreshSnackbar(PlayGamesActivity.this);//  snackbar will appear;
                    }
                }
            };
            appUpdateManager.a.a(appUpdateManager.c.getPackageName()).a(onSuccessListener);
        }
    }

    /**
     * True only when there is an active connected network and jn.a(this).b() returns an account
     * object, the same call trySilentSignIn uses to read the saved GoogleSignInAccount. Being
     * offline gives false even with a saved account.
     */
    public boolean isOnlineSignedIn() {
        boolean isOnline ;

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no network is active, so the null test comes
        // before isConnected.
        isOnline = networkInfo != null && networkInfo.isConnected();

        if (isOnline && jn.a(this).b() == null){
            isOnline = false;
        }

        return isOnline;
    }

    /**
     * The intent built here is started with RC_SIGN_IN, so its outcome is handled by the sign-in
     * branch of onActivityResult and, on success, by initClients.
     */
    public void startSignInIntent() {
        // build the sign in intent that fits the client's implementation and start the account picker
        Context context = signInClient.a_3;
        Intent intent;
        // The case is looked up in xn.a at index c() - 1, so c() must be at least 1 and within the
        // table's length or the lookup throws. Cases 1 and 2 build the intent from the same
        // options; case 1 and the default case differ only in the action they set.
        switch (xn.a[signInClient.c() - 1]) {
            case 1: {
                GoogleSignInOptions options = signInClient.c;
                bn.a.a("getFallbackSignInIntent()");
                intent = bn.a(context, options);
                intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                break;
            }
            case 2:
                intent = bn.a(context, signInClient.c);
                break;
            default: {
                GoogleSignInOptions options = signInClient.c;
                bn.a.a("getNoImplementationSignInIntent()");
                intent = bn.a(context, options);
                intent.setAction("com.google.android.gms.auth.NO_IMPL");
                break;
            }
        }
        startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * Three paths give one pending result: an eligible saved result is wrapped directly, a c()
     * value of 3 wraps a result with Status(4) and no account, and anything else starts a silent
     * sign-in call. All three end in the same listener below.
     */
    public void trySilentSignIn() {
        // reuse a saved sign in result when it fits the requested options, otherwise sign in silently
        qo signInInternalAPI = signInClient.g;

        Context context = signInClient.a_3;
        GoogleSignInOptions options = signInClient.c;
        boolean isGames = signInClient.c() == 3;

        bn.a.a("silentSignIn()");
        bn.a.a("getEligibleSavedSignInResult()");
        mc.a(options);
        // A saved result is eligible only when saved options exist, both carry the same account
        // (two nulls count as equal), options.f is false, and when options.e is set the saved
        // options also have e set and an equal h.
        GoogleSignInOptions lastOptions = jn.a(context).c();
        boolean accountMatches = false;
        sm saveResult = null;
        if (lastOptions != null) {
            Account signInOptionsAcc = lastOptions.d;
            Account currentAcc = options.d;

            if ((signInOptionsAcc == null ? currentAcc == null : signInOptionsAcc.equals(currentAcc))) {
                boolean otherCondition;
                if(!options.f) {
                    if(!options.e) {
                        otherCondition = true;
                    } else {
                        if((!lastOptions.e) ||  (!options.h.equals(lastOptions.h))) {
                            otherCondition = false;
                        } else {
                            otherCondition = true;
                        }
                    }
                } else {
                    otherCondition = false;
                }
                // Example: saved scopes {A, B} with requested {A} pass the containsAll test;
                // requested {A, C} fail it, and a fresh silent sign-in is attempted instead.
                HashSet savedScopes = new HashSet(lastOptions.y0());
                HashSet requestedScopes = new HashSet(options.y0());

                if((otherCondition) && (savedScopes.containsAll(requestedScopes))) {
                    accountMatches = true;
                }

                if(accountMatches) {
                    GoogleSignInAccount account = jn.a(context).b();

                    // the saved account is only used while it stays valid for more than five minutes
                    if (account != null && GoogleSignInAccount.o.a() / 1000L < account.i - 300L) {
                        saveResult = new sm(account, Status.f);
                    } else {
                        saveResult = null;
                    }
                } else {
                    saveResult = null;
                }
            } else {
                saveResult = null;
            }
        }
        ro pendingResult;
        // The games check comes after the saved-result check, so an eligible saved result is used
        // even when c() returns 3.
        if(saveResult != null) {
            bn.a.a("Eligible saved sign in result found");
            pendingResult = mc.a(saveResult, signInInternalAPI);
        } else if(isGames) {
            // On this path no sign-in call is made; the result holds Status(4) and a null account.
            pendingResult = mc.a(new sm(null, new Status(4)), signInInternalAPI);
        } else {
            bn.a.a("trySilentSignIn()");
            zo silentSignInCall = signInInternalAPI.a(new cn(signInInternalAPI, context, options));
            pendingResult = new ip<>(silentSignInCall);
        }

        // When task.d() is true, the account from task.b() goes through onSignedIn to initClients.
        // Otherwise clearSession nulls the five clients, while playerName, playerId and
        // currentMatch keep their values.
        final nu3<GoogleSignInAccount> onSignInListener = new nu3<GoogleSignInAccount>() {
            @Override
            public void a(qu3<GoogleSignInAccount> task) {
                if (task.d()) {
                    onSignedIn(PlayGamesActivity.this, task.b());
                }else {
                    clearSession(PlayGamesActivity.this);
                }
            }
        };
        vt.a(pendingResult, qm.j).a(this, onSignInListener);
    }

    /**
     * Skipped entirely when offline or no saved account exists, so the clients then keep their
     * references.
     */
    public void signOut() {
        if (!isOnlineSignedIn()) {
            // not signed in. Nothing to do...
            return;
        }

        qo signInInternalAPI = signInClient.g;
        Context context = signInClient.a_3;
        boolean isGames = signInClient.c() == 3;

        bn.a.a("Signing out");
        bn.a(context);
        BasePendingResult task;
        // The games path makes no call; it wraps a result already set to Status.f. The other path
        // issues a sign-out call through signInInternalAPI.b.
        if(isGames) {
            Status status = Status.f;
            mc.a(status, "Result must not be null");
            lp signOutPendingResult = new lp(signInInternalAPI);
            signOutPendingResult.a(status);
            task = signOutPendingResult;
        } else {
            task = signInInternalAPI.b(new en(signInInternalAPI));
        }

        // The listener clears the session whatever the task's outcome, because it never inspects
        // the task.
        final nu3<Void> onSignoutListener = new nu3<Void>() {
            @Override
            public void a(qu3<Void> task) {
                clearSession(PlayGamesActivity.this);
            }
        };

        vt.a(task, new uu()).a(this, onSignoutListener);
    }

    public boolean isRematchAvailable() {
        return this.currentMatch.p();
    }

    /**
     * Only the five client references are cleared. Listener registrations, playerName, playerId
     * and currentMatch stay as they are.
     */
    public static void clearSession(PlayGamesActivity playGamesActivity) {
        playGamesActivity.achievementsClient = null;
        playGamesActivity.leaderboardsClient = null;
        playGamesActivity.playersClient = null;
        playGamesActivity.turnBasedClient = null;
        playGamesActivity.invitationsClient = null;
    }

    public void finishGame(String gameData) {

        // The match finished is always currentMatch. gameData only decides whether a success
        // listener that runs onMatchUpdate is attached.
        if (!gameData.equals("")) {
            // The returned match reaches onMatchUpdate, which compares its f() with
            // currentMatch.f() to decide between applyMatchStatus and a MatchUpdateRunnable.
            qu3<f00> task = turnBasedClient.b(currentMatch.f());
            final pu3<f00> onFinishMatchListener = new pu3<f00>() {
                @Override
                public void a(f00 match) {
                    onMatchUpdate(PlayGamesActivity.this, match);
                }
            };
            final ou3 onFinishMatchFailureListener = new ou3() {
                @Override
                public void a(Exception e) {
                    reportError(PlayGamesActivity.this, e, getString(R.string.turn_based_dismiss_error));
                }
            };
            task.a(onFinishMatchListener);
            ((mv3)task).a(su3.a, onFinishMatchFailureListener);

        }else{
            // Same call as above with only a failure listener attached, so a successful finish
            // triggers no callback.
            qu3<f00> task = turnBasedClient.b(currentMatch.f());

            final ou3 onFinishMatchFailureListener = new ou3() {
                @Override
                public void a(Exception e) {
                    reportError(PlayGamesActivity.this, e, getString(R.string.turn_based_dismiss_error));
                }
            };
            task.a(onFinishMatchFailureListener);
        }
    }

    public void sendMatchData(String payload){

        // The third argument is the caller's own participant id, as in resendMatch, so the turn
        // stays with this player. The outcome is only shown as a toast and currentMatch is not
        // replaced.
        qu3<f00> task = turnBasedClient.a(currentMatch.f(), payload.getBytes(Charset.forName("UTF-8")), currentMatch.a(playerId));

        final pu3<f00> onDataListener = new pu3<f00>() {
            @Override
            public void a(f00 match) {
                // inform the user of the result
                Toast.makeText(PlayGamesActivity.this, getString(R.string.send_data), Toast.LENGTH_SHORT).show();
            }
        };
        final ou3 onDataFailureListener = new ou3() {
            @Override
            public void a(Exception e) {
                // inform the user of the result
                Toast.makeText(PlayGamesActivity.this, getString(R.string.send_data_error), Toast.LENGTH_SHORT).show();
            }
        };
        task.a(onDataListener);
        ((mv3)task).a(su3.a, onDataFailureListener);

    }

    public void takeTurn(String payload) {
        // myParticipantId must be in the list. If it is not (the player lookup failed or has not
        // finished), desiredIndex stays -1 and the turn is not sent.
        String myParticipantId = currentMatch.a(playerId);

        ArrayList<String> participantIds = currentMatch.C();

        int desiredIndex = -1;

        // The loop does not break, so if the id appeared twice the later position would win.
        // Example: with [p1, p2, p3] and me as p2, desiredIndex becomes 2 and the turn goes to p3.
        for(int i = 0 ; i < participantIds.size(); i++) {
            if(participantIds.get(i).equals(myParticipantId)) {
                desiredIndex = i + 1;
            }
        }

        if (desiredIndex == -1) {
            showAlertDialog("", getString(R.string.turn_based_send_error));
            return;
        }

        String nextParticipantId = null;

        // With me as p3 in [p1, p2, p3], desiredIndex is 3, equal to the size. The next id is then
        // null when currentMatch.k() is above 0, or wraps round to p1 otherwise.
        if (desiredIndex < participantIds.size()) {
            //move to next participant
            nextParticipantId = participantIds.get(desiredIndex);
        } else{
            //move to automatch
            if(currentMatch.k() > 0) {
                nextParticipantId = null;
            } else{
                nextParticipantId = participantIds.get(0);
            }
        }

        // A null next id is passed through unchanged. On success the updated match goes to
        // onMatchUpdate.
        qu3<f00> task = turnBasedClient.a(currentMatch.f(), payload.getBytes(Charset.forName("UTF-8")), nextParticipantId);
        final pu3<f00> onTakeTurnListener = new pu3<f00>() {
            @Override
            public void a(f00 match) {
                onMatchUpdate(PlayGamesActivity.this, match);
            }
        };
        final ou3 onTakeTurnFailureListener = new ou3() {
            @Override
            public void a(Exception e) {
                reportError(PlayGamesActivity.this, e, getString(R.string.turn_based_send_error));
            }
        };
        task.a(onTakeTurnListener);
        ((mv3)task).a(su3.a, onTakeTurnFailureListener);
    }

    public void rematch() {
        // The match returned for a rematch goes through handleMatchFor, so it gets a fresh payload
        // when it carries no data yet.
        qu3<f00> task = turnBasedClient.c(currentMatch.f());
        final pu3<f00> onRematchListener = new pu3<f00>() {
            @Override
            public void a(f00 match) {
                handleMatchFor(PlayGamesActivity.this, match);
            }
        };
        final ou3 onRematchFailureListener = new ou3() {
            @Override
            public void a(Exception e) {
                reportError(PlayGamesActivity.this, e, getString(R.string.turn_based_rematch_error));
            }
        };
        task.a(onRematchListener);
        ((mv3)task).a(su3.a, onRematchFailureListener);
    }

    public void cancelMatch(){

        // The task yields a String rather than a match. On success only the match_message_match_id
        // message is shown, and currentMatch still refers to the cancelled match.
        qu3<String> task = turnBasedClient.a(currentMatch.f());
        final pu3<String> onCancelMatchListener = new pu3<String>(){
            @Override
            public void a(String matchId) {
                showMatchMessage(PlayGamesActivity.this);
            }
        };
        final ou3 onCancelMatchFailureListener = new ou3() {
            @Override
            public void a(Exception e) {
                reportError(PlayGamesActivity.this, e, getString(R.string.turn_based_id_error));
            }
        };
        task.a(onCancelMatchListener);
        ((mv3)task).a(su3.a, onCancelMatchFailureListener);

    }

    public void showInbox() {
        // The inbox intent is started with MATCH_INBOX_UI, and the match the player picks there is
        // handled in onActivityResult.
        qu3<Intent> task = turnBasedClient.c();
        final pu3<Intent> onInboxUIListener = new pu3<Intent>() {
            @Override
            public void a(Intent intent) {
                startActivityForResult(intent, MATCH_INBOX_UI);
            }
        };

        final ou3 onInboxUIFailureListener = new ou3() {
            @Override
            public void a(Exception e) {
                reportError(PlayGamesActivity.this, e, getString(R.string.turn_based_mgr_error));
            }
        };

        task.a(onInboxUIListener);
        ((mv3)task).a(su3.a, onInboxUIFailureListener);

    }

    public void showOpponentPicker(){
        // The picker's result returns under RC_SELECT_PLAYERS, where the invitees and auto-match
        // counts are read to create the match.
        qu3<Intent> task = turnBasedClient.a(1, 5, true);

        final pu3<Intent> onOpponentPickerUIListener = new pu3<Intent>() {
            @Override
            public void a(Intent intent) {
                startActivityForResult(intent, RC_SELECT_PLAYERS);
            }
        };

        final ou3 onOpponentPickerUIFailureListener = new ou3() {
            @Override
            public void a(Exception e) {
                reportError(PlayGamesActivity.this, e, getString(R.string.turn_based_picker_error));
            }
        };

        task.a(onOpponentPickerUIListener);
        ((mv3)task).a(su3.a, onOpponentPickerUIFailureListener);
    }

    public void showLeaderboard(String leaderboardId){
        // When offline nothing happens and no message is shown, unlike submitScore, which shows a
        // dialog.
        if(isOnlineSignedIn()) {
            qu3<Intent> task = leaderboardsClient.a(leaderboardId);
            final pu3<Intent> onLeaderboardUIListener = new pu3<Intent>() {
                @Override
                public void a(Intent intent) {
                    startActivityForResult(intent, RC_LEADERBOARD_UI);
                }
            };
            final ou3 onLeaderboardUIFailureListener = new ou3() {
                @Override
                public void a(Exception e) {
                    reportError(PlayGamesActivity.this, e, getString(R.string.leaderboard_ui_error));
                }
            };

            task.a(onLeaderboardUIListener);
            ((mv3)task).a(su3.a, onLeaderboardUIFailureListener);
        }
    }

    public void showLeaderboards(){
        if(isOnlineSignedIn()) {
            qu3<Intent> task = leaderboardsClient.c();
            final pu3<Intent> onLeaderboardsUIListener = new pu3<Intent>() {
                @Override
                public void a(Intent intent) {
                    startActivityForResult(intent, RC_LEADERBOARD_UI);
                }
            };
            final ou3 onLeaderboardsUIFailureListener = new ou3() {
                @Override
                public void a(Exception e) {
                    reportError(PlayGamesActivity.this, e, getString(R.string.leaderboard_mgr_error));
                }
            };

            task.a(onLeaderboardsUIListener);
            ((mv3)task).a(su3.a, onLeaderboardsUIFailureListener);
        }
    }

    /**
     * Offline, the score is not kept for later; a dialog shows the leaderboard_submit_score text
     * with {score} replaced. A score of 1500 turns "{score}" into "1500".
     */
    public void submitScore(String leaderboardId, long score){
        if(isOnlineSignedIn()) {
            leaderboardsClient.a(leaderboardId, score);
        } else {
            showAlertDialog("", getResources().getString(R.string.leaderboard_submit_score).replace("{score}", String.valueOf(score)));
        }
    }

    public void getHighScore(String leaderboardId){
        if(isOnlineSignedIn()) {
            // Only a success listener is attached, so a failed load reports nothing and
            // onHighScoreLoaded is not called.
            leaderboardsClient.a(leaderboardId, 2, 0, 1, true).a(new pu3<gx<mx.a>>() {
                @Override
                public void a(gx<mx.a> result) {
                    mz scores = result.a.b;
                    // Reports the first returned entry, narrowed to int. An empty result reports
                    // nothing.
                    if (scores.getCount() > 0) {
                        // The long value is cast to int, which wraps outside the int range:
                        // 2147483648 becomes -2147483648.
                        onHighScoreLoaded((int) scores.get(0).B0());
                    }
                }
            });
        }
    }

    /**
     * Offline, the unlock is dropped and the achievements_unlock_mgr_error dialog is shown;
     * incrementAchievement behaves the same way.
     */
    public void unlockAchievement(String achievementId){
        if(isOnlineSignedIn()) {
            achievementsClient.a(achievementId);
        } else {
            showAlertDialog("", getResources().getString(R.string.achievements_unlock_mgr_error));
        }
    }

    public void incrementAchievement(String achievementId, int incrementalSteps){
        if(isOnlineSignedIn()) {
            achievementsClient.a(achievementId, incrementalSteps);
        } else {
            showAlertDialog("", getResources().getString(R.string.achievements_unlock_mgr_error));
        }
    }

    public void showAchievements(){
        if(isOnlineSignedIn()) {
            // The achievements screen reuses RC_LEADERBOARD_UI, so its result also falls through
            // onActivityResult without action.
            qu3<Intent> task = achievementsClient.c();
            final pu3<Intent> onAchievementUIListener = new pu3<Intent>() {
                @Override
                public void a(Intent intent) {
                    startActivityForResult(intent, RC_LEADERBOARD_UI);
                }
            };
            final ou3 onAchievementUIFailureListener = new ou3() {
                @Override
                public void a(Exception e) {
                    reportError(PlayGamesActivity.this, e, getString(R.string.achievements_mgr_error));
                }
            };

            task.a(onAchievementUIListener);
            ((mv3)task).a(su3.a, onAchievementUIFailureListener);
        }
    }

    public static void onSignedIn(PlayGamesActivity playGamesActivity, GoogleSignInAccount account) {
        playGamesActivity.initClients(account);
    }

    /**
     * Every client is rebuilt from the same account. The player lookup is asynchronous, so
     * playerId stays unset until its listener runs, while the rest of this method continues
     * straight away.
     */
    public final void initClients(GoogleSignInAccount account) {
        // Build the game clients and get the player ID to use in generic messages.
        achievementsClient = jx.a(this, account);
        mc.a(account, "GoogleSignInAccount must not be null");
        leaderboardsClient = new mx(this, jx.a(account));

        mc.a(account, "GoogleSignInAccount must not be null");
        playersClient = new sx(this, jx.a(account));
        final qu3<nx> task = playersClient.c();

        final nu3<nx> onPlayerListener = new nu3<nx>() {
            @Override
            public void a(qu3<nx> task) {
                // On success both values come from the loaded player; on failure the error is
                // shown and the fallback values are stored instead.
                if (task.d()) {
                    playerName = task.b().getDisplayName();
                    playerId = task.b().i0();

                } else{
                    Exception e = task.a();
                    reportError(PlayGamesActivity.this, e, getString(R.string.status_exception_error));
                    playerName = "???";
                    playerId = "";
                }
            }
        };

        task.a(onPlayerListener);

        //Turn based multiplayer
        mc.a(account, "GoogleSignInAccount must not be null");
        turnBasedClient = new TurnBasedMultiplayerClient(this, jx.a(account));


        //Invitations
        mc.a(account, "GoogleSignInAccount must not be null");
        invitationsClient = new lx(this, jx.a(account));
        mc.a(account, "GoogleSignInAccount must not be null");
        kx gamesClient = new kx(this, jx.a(account));

        // The returned bundle is examined only for a "turn_based_match" parcel. A missing bundle
        // or match does nothing, and a failure reports match_message_error_unexpected.
        final qu3<Bundle> activationHintTask = gamesClient.a(0, new q10());
        final pu3<Bundle> onActivationHintListener = new pu3<Bundle>() {
            @Override
            public void a(Bundle b) {
                // only the turn based match carried by the bundle is of interest
                if (b != null) {
                    f00 match = b.getParcelable("turn_based_match");
                    if (match != null) {
                        int matchStatus = match.getStatus();

                        // turnStatus starts at 1. A getStatus() of 2 gives 2 whatever q() is;
                        // otherwise any q() other than 1 gives 0. Example: status 1 with q() 3
                        // gives 0, and status 1 with q() 1 keeps 1.
                        int turnStatus = 1;
                        if (matchStatus == 2) {
                            turnStatus = 2;
                        } else if (match.q() != 1) {
                            turnStatus = 0;
                        }

                        String payload = decodeMatchDataFor(PlayGamesActivity.this, match);
                        // currentMatch is replaced only when the decoded payload is non-empty;
                        // otherwise the match is dropped silently.
                        if(!payload.isEmpty()) {
                            currentMatch = match;
                            runOnGLThread(new MatchPayloadRunnable(PlayGamesActivity.this, match, payload, turnStatus));

                        }
                    }
                }
            }
        };
        final ou3 onActivationHintFailureListener = new ou3() {
            @Override
            public void a(Exception e) {
                reportError(PlayGamesActivity.this, e, getString(R.string.match_message_error_unexpected));
            }
        };
        activationHintTask.a(onActivationHintListener);
        ((mv3)activationHintTask).a(su3.a, onActivationHintFailureListener);

        // register the invitation callback
        gp listenerHolder;

        String listenerType = wz.class.getSimpleName();
        Looper looper = invitationsClient.e;
        mc.a(invitationCallback, "Listener must not be null");
        mc.a(looper, "Looper must not be null");
        mc.a(listenerType, "Listener type must not be null");

        listenerHolder = new gp<>(looper, invitationCallback, listenerType);
        // Registers invitationCallback on the client's looper. onPause removes it.
        invitationsClient.a(new s10(listenerHolder, listenerHolder), new r10(listenerHolder.c));

        // register the turn based match listener
        String matchListenerType = j00.class.getSimpleName();

        // Same registration as for invitations, here on the turn-based client's looper. onPause
        // removes matchListener, and the next successful sign-in registers it again.
        Looper matchLooper = turnBasedClient.e;
        mc.a(matchListener, "Listener must not be null");
        mc.a(matchLooper, "Looper must not be null");
        mc.a(matchListenerType, "Listener type must not be null");
        listenerHolder = new gp<>(matchLooper, matchListener, matchListenerType);
        turnBasedClient.a(new i10(listenerHolder, listenerHolder), new l10(listenerHolder.c));
    }

    public static void reportError(PlayGamesActivity activity, Exception exception, String message) {
        activity.showError(exception, message);
    }

    /**
     * A MatchOutOfDateApiException swaps in the turn_based_sync_match text and applies the match
     * carried by the exception before the dialog. An ApiException with a non-zero code shows the
     * md.a message for that code and returns. Any other exception, or code 0, shows the dialog
     * with the given message. Example: code 26506 shows network_error with no dialog, and an
     * unknown code shows error_no_implementation_failed.
     */
    public final void showError(Exception e, String message) {
        pd.a(e);
        // Check the error and act appropriately

        if(e instanceof TurnBasedMultiplayerClient.MatchOutOfDateApiException) {
            TurnBasedMultiplayerClient.MatchOutOfDateApiException api = (TurnBasedMultiplayerClient.MatchOutOfDateApiException)e;
            message = getString(R.string.turn_based_sync_match);
            applyMatchStatus(api.b());
        } else if(e instanceof ApiException) {
            // Codes with no case of their own fall to the default message; none of the known codes
            // is looked up anywhere else.
            int status = ((ApiException)e).a();
            switch (status) {
                case 0:
                    break;
                case 8:
                    md.a(this, R.string.internal_error, getResources().getString(R.string.turn_based_try_again));
                    break;
                case 26506:
                    md.a(this, R.string.network_error, getResources().getString(R.string.turn_based_try_again));
                    break;
                case 26581:
                    md.a(this, R.string.not_trusted_tester, getResources().getString(R.string.turn_based_try_again));
                    break;
                case 26584:
                    md.a(this, R.string.invalid_operation, getResources().getString(R.string.turn_based_try_again));
                    break;
                case 26591:
                    md.a(this, R.string.inactive_match, getResources().getString(R.string.turn_based_try_again));
                    break;
                case 26595:
                    md.a(this, R.string.already_rematched, getResources().getString(R.string.turn_based_try_again));
                    break;
                case 26597:
                    md.a(this, R.string.locally_modified, getResources().getString(R.string.turn_based_try_again));
                    break;
                default:
                    md.a(this, R.string.error_no_implementation_failed, getResources().getString(R.string.turn_based_try_again));
            }

            // only a status of 0 falls through to the alert dialog
            if(status != 0) {
                return;
            }
        }
        showAlertDialog("", message);
    }

    public static void showMatchMessage(PlayGamesActivity activity) {
        md.a(activity, R.string.match_message_match_id, activity.getResources().getString(R.string.info_title));
    }

    /**
     * currentMatch is set before anything else, so the participant id and the payload from
     * buildPayload both refer to this match. On success the returned match goes to
     * applyMatchStatus through applyMatchStatusFor.
     */
    public final void resendMatch(f00 match) {
        currentMatch = match;
        String myParticipantId = currentMatch.a(playerId);

        String payload = buildPayload(myParticipantId);

        // take a turn that keeps the current player to store the new payload
        qu3<f00> task = turnBasedClient.a(match.f(), (payload.getBytes(Charset.forName("UTF-8"))), myParticipantId);
        final pu3<f00> onTakeTurnRetryListener = new pu3<f00>() {
            @Override
            public void a(f00 match) {
                applyMatchStatusFor(PlayGamesActivity.this, match);
            }
        };
        final ou3 onTakeTurnRetryFailureListener = new ou3() {
            @Override
            public void a(Exception e) {
                reportError(PlayGamesActivity.this, e, getString(R.string.turn_based_send_error));
            }
        };
        task.a(onTakeTurnRetryListener);
        ((mv3)task).a(su3.a, onTakeTurnRetryFailureListener);
    }

    /**
     * getData() must not be null here; handleMatch and the inbox branch of onActivityResult test
     * it before applyMatchStatus calls this.
     */
    public final String decodeMatchData(f00 match) {
        return new String(match.getData(), Charset.forName("UTF-8"));
    }

    public static String decodeMatchDataFor(PlayGamesActivity activity, f00 match) {
        return activity.decodeMatchData(match);
    }

    /**
     * Same routing as the inbox branch of onActivityResult: data present goes to applyMatchStatus,
     * and absent data is re-sent with a payload from buildPayload.
     */
    public final void handleMatch(f00 match) {
        if(match.getData() != null) {
            // we already have matchdata!
            applyMatchStatus(match);
        } else {
            resendMatch(match);
        }
    }

    public static void handleMatchFor(PlayGamesActivity activity, f00 match) {
        activity.handleMatch(match);
    }

    /**
     * Two switches run in order: the first on getStatus(), the second on q(), and the second is
     * reached only for status values other than 0, 3 and 4, or for status 2 with q() equal to 3.
     * Status 1 with q() 1 starts the match with turn status 1, while q() 2 starts it with 0.
     * Unlisted values end with no action.
     */
    public final void applyMatchStatus(f00 match) {
        // save match
        currentMatch = match;
        final int status = match.getStatus();
        final int turnStatus = match.q();


        switch (status) {
            case 0:
                md.a(this, R.string.match_message_auto_matching, getResources().getString(R.string.match_message_auto_matching_title));
                return;
            case 2: {
                // For status 2 the subclass always receives turn status 2. When q() is not 3 an
                // empty payload shows the drop-opponent message instead of a callback.
                final String payload = decodeMatchData(currentMatch);
                if (turnStatus != 3) {
                    if (!payload.isEmpty()) {
                        // The runnable reads currentMatch and playerId when it runs on the GL
                        // thread, not when it is posted, so a newer match stored first changes the
                        // ids passed.
                        runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                onMatchStarted(currentMatch.f(), currentMatch.a(playerId), payload, 2);
                            }
                        });
                    } else {
                        md.a(this, R.string.match_message_error_unexpected, getResources().getString(R.string.match_message_drop_opponent));
                    }
                    return;
                }
                // With q() equal to 3 the callback is posted even for an empty payload. The break
                // then reaches the second switch, where 3 matches no case and nothing more
                // happens.
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        onMatchStarted(currentMatch.f(), currentMatch.a(playerId), payload, 2);
                    }
                });
                break;
            }
            case 3:
                md.a(this, R.string.match_message_expired,  getResources().getString(R.string.match_message_expired_title));
                return;
            case 4:
                md.a(this, R.string.match_message_canceled, getResources().getString(R.string.match_message_canceled_title));
                return;
        }


        // Turn status 1 is passed on as 1, while turn status 2 is passed on as 0.
        switch (turnStatus) {
            case 0:
                md.a(this, R.string.match_message_invited, getResources().getString(R.string.info_title));
                return;
            case 1: {
                final String payload1 = decodeMatchData(currentMatch);
                if(payload1.isEmpty()) {
                    md.a(this, R.string.match_message_error_unexpected, getResources().getString(R.string.match_message_drop_opponent));

                } else{

                    runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            onMatchStarted(currentMatch.f(),currentMatch.a(playerId), payload1, 1);
                        }
                    });

                }
                return;
            }
            case 2: {
                final String payload2 = decodeMatchData(currentMatch);
                if(payload2.isEmpty()) {
                    md.a(this, R.string.match_message_error_unexpected, getResources().getString(R.string.match_message_drop_opponent));

                } else{

                    runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            onMatchStarted(currentMatch.f(),currentMatch.a(playerId), payload2, 0);
                        }
                    });

                }
                return;
            }
        }

    }

    public static void applyMatchStatusFor(PlayGamesActivity activity, f00 match) {
        activity.applyMatchStatus(match);
    }

    /**
     * currentMatch must be set before this runs, because its f() is compared first. The same match
     * is re-applied only when q() equals 1; other values are ignored.
     */
    public static void onMatchUpdate(PlayGamesActivity activity, f00 match) {
        if(activity.currentMatch.f().equals(match.f())) {
            if (match.q() == 1) {
                activity.applyMatchStatus(match);
            }
        }
        else {
            // A different match does not replace currentMatch. Its non-empty payload goes to
            // MatchUpdateRunnable on the GL thread, and an empty one shows the drop-opponent
            // message.
            final String payload = activity.decodeMatchData(match);

            if(!payload.isEmpty()) {

                activity.runOnGLThread(new MatchUpdateRunnable(activity, match, payload));

            } else{
                md.a(activity, R.string.match_message_error_unexpected, activity.getResources().getString(R.string.match_message_drop_opponent));
            }
        }

    }

    // Alert Dialog Helper

    public void showAlertDialog(String title, String message) {
        // The message is passed to pd.a before the dialog is built. The only button is a neutral
        // OK button with no listener attached.
        pd.a(message);
        DialogBuilder.Builder alertDialogBuilder = new DialogBuilder.Builder(this, R.style.AlertDialogCustom);
        alertDialogBuilder.params.mTitle = title;
        alertDialogBuilder.params.mMessage = message;
        String okButtonLabel = getResources().getString(android.R.string.ok);
        alertDialogBuilder.params.mNeutralButtonText = okButtonLabel;
        alertDialogBuilder.params.mNeutralButtonListener = null;
        alertDialogBuilder.create().show();
    }


    public final void showSnackbar() {
        // create a CoordinatorLayout to hold our Snackbar constructed with appropriate data parameters
        // The previous call's CoordinatorLayout is removed from mFrameLayout first.
        if (snackbarLayout != null) {
            mFrameLayout.removeView(snackbarLayout);
        }
        snackbarLayout = new CoordinatorLayout(PlayGamesActivity.this);

        // The snackbar is attached to the new CoordinatorLayout, which is added to mFrameLayout
        // only after the action and its colour are set.
        Snackbar mSnackBar = Snackbar.a(snackbarLayout, R.string.snackbar_label, -2);
        View.OnClickListener restartListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trigger the restart on the FlexibleUpdate process
                fy3 appUpdateManager = (fy3)updateManager;
                appUpdateManager.a.b(appUpdateManager.c.getPackageName());
            }
        };

        // set up the action button, hidden when there is no action text
        CharSequence actionText = mSnackBar.b.getText(R.string.snackbar_action);
        TextView actionView = ((SnackbarContentLayout) mSnackBar.c.getChildAt(0)).getActionView();
        // An empty snackbar_action text hides the action view, removes its click listener and sets
        // n to false. Otherwise the restart listener, wrapped in ux3, becomes the click handler.
        if (!TextUtils.isEmpty(actionText)) {
            mSnackBar.n = true;
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(actionText);
            actionView.setOnClickListener(new ux3(mSnackBar, restartListener));
        } else {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            mSnackBar.n = false;
        }

        //customize the action text color
        int color = getResources().getColor(R.color.colorWhite);
        ((SnackbarContentLayout) mSnackBar.c.getChildAt(0)).getActionView().setTextColor(color);

        //Add the CoordinatorLayout parent to display it on screen
        mFrameLayout.addView(snackbarLayout);
        vx3.b().a( mSnackBar.c(), mSnackBar.i);
    }
}
