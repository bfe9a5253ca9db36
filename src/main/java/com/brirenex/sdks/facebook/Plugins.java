/*
 * Bridges named commands from the base plugin to the Facebook SDK: login and logout, the friends
 * list, app event logging, and opening a Facebook page or a Discord invite. init must run first,
 * because it stores the static context, creates the event logger and registers the login callback
 * with the CallbackManager that onActivityResult feeds. doLogin saves its JSON params and starts
 * the login. The callback later fills in those params and reports through _handlerCallback. Every
 * invoke call answers at once with a one-key success JSON, while login and friend results arrive
 * later and separately.
 */
package com.brirenex.sdks.facebook;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Plugins extends com.brirenex.sdks.base.Plugins {

    private static final String TAG = "facebook";

    private static final int RC_SIGN_IN = 9001;

    private List<String> permissions = Collections.emptyList();

    /**
     * Created in init and used by logSendRequestEvent, so init must run before any onFBLogEvent
     * command.
     */
    AppEventsLogger logger = null;

    /**
     * Holds the JSON object from the latest doLogin, and each login callback answers through it. A
     * later doLogin replaces it, so only the newest request receives the result.
     */
    private JSONObject facebookLoginParams = null;
    /**
     * Created in regiestFacebookLogin during init. onActivityResult forwards to it, so init must
     * run before any activity result arrives.
     */
    private CallbackManager m_callbackManager = null;
    /**
     * Static so that the static openDiscord can reach it. It is set on each init and shared by
     * every instance.
     */
    private static Context sContext;

    public Plugins() {
        super(TAG, 262147);
    }

    @Override
    public void init(Context context) {

        super.init(context);

        sContext = context;

        Log.d(TAG, "call facebook.init ================== start ");

        permissions = Arrays.asList("email", "user_likes", "user_status", "user_photos", "user_birthday", "public_profile", "user_friends");

        AppEventsLogger.activateApp(context);

        logger = AppEventsLogger.newLogger(context);

        // Must run before signIn, so that the login result has a registered callback to reach.
        regiestFacebookLogin();

        Log.d(TAG, "call facebook.init ================== end ");
    }

    private void initPlugin(String key) {}

    /**
     * Dispatches on the command name and always answers with a one-key JSON text. For example,
     * "doLogout" yields {"success":true}, while a name such as "foo" matches no case and yields
     * {"success":false}.
     */
    @Override
    public String invoke(String name, JSONObject jsonObject)
    {
        boolean success = false;

        switch (name)
        {

            case "doLogin":
                Log.d(TAG, " call facebook. 调用登录 1");

                // Saved before signIn starts so that the asynchronous login callbacks can find the
                // caller's params.
                facebookLoginParams = jsonObject;

                signIn();

                success = true;
                break;


            case "doLogout":
                Log.d(TAG, " call facebook. 调用登出 ");

                signOut();

                success = true;
                break;
            // Only reports success; nothing else happens for this command.
            case "doPay":

                success = true;
                break;


            case "userFriends":
                getFBFriends(jsonObject);
                success = true;
                break;

            case "onFBLogEvent":
                logSendRequestEvent(jsonObject.optString("name"), jsonObject);
                success = true;
                break;

            case "onShareLink":
                shareFBLink(jsonObject.optString("url"));
                success = true;
                break;

            case "onJumpDiscord":
                openDiscord();
                success = true;

        }

        JSONObject ret = null;
        try
        {
            // Built from fixed text, so the result is {"success":true} or {"success":false}. If
            // parsing ever throws, the method returns an empty string instead.
            ret = new JSONObject(String.format("{\"%s\":%s}", "success", success ? "true" : "false"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null != ret ? ret.toString() : "";
    }


    /**
     * Copies each key of the JSON object into a Bundle as text and logs it under the given event
     * name, so the "name" key itself is copied too. Android's getString turns numbers into text:
     * {"name":"buy","count":3} logs event "buy" with count "3". Any exception is caught, and a
     * failed event is dropped without notice.
     */
    public void logSendRequestEvent(String key,JSONObject jsonObject){

        Bundle bundle = new Bundle();

        try
        {
            JSONObject valueObj = new JSONObject(jsonObject.toString());
            Iterator<String> keys = valueObj.keys();

            while (keys.hasNext()) {
                String tempKey = keys.next();
                String value = valueObj.getString(tempKey);
                bundle.putString(tempKey, value);

            }

            logger.logEvent(key, bundle);

        } catch (Exception exception) {

        }


    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, " call facebook onActivityResult()...." + requestCode);

        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every activity result without filtering the request code. The manager passes
        // the login result on to the callback registered in regiestFacebookLogin.
        m_callbackManager.onActivityResult(requestCode, resultCode, data);

    }


    // 授权回调
    private void regiestFacebookLogin()
    {
        // Registering this manager with LoginManager routes the next login result from
        // onActivityResult into the callbacks below.
        m_callbackManager = CallbackManager.Factory.create();

        Log.d("call facebook login", "regiestFacebookLogin");

        // Callback registration

        LoginManager.getInstance().registerCallback(m_callbackManager,
                new FacebookCallback<LoginResult>()
                {
                    @Override
                    public void onSuccess(LoginResult loginResult)
                    {

                        Log.d(TAG, "call facebook login success");

                        onAccountChanged(loginResult);
                    }

                    @Override
                    public void onCancel()
                    {
                        Log.e(TAG, "call facebook login cancel");

                        // Reports code 1002 with no message, using the params saved by doLogin.
                        onCallLoginCancel();
                        Log.d("call facebook login", "cancel!!!!!");

                    }

                    @Override
                    public void onError(FacebookException exception)
                    {

                        Log.e(TAG, "call facebook login error:" + exception.toString());

                        // Reports code 1001 with no message, using the params saved by doLogin.
                        onCallLoginFail();
                        Log.d("call facebook login", "error!!!!!");

                    }
                });

    }

    /**
     * Logs out first, so the earlier access token is cleared before a new login starts on
     * mActivity. The login asks for the email, public_profile and user_friends read permissions,
     * and its result returns through the registered callback.
     */
    private void signIn() {
        Log.d(TAG, " call facebook signIn()");
        signOut();
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("email", "public_profile", "user_friends"));
    }

    public void signOut() {
        Log.d(TAG, " call facebook signOut()");
        LoginManager.getInstance().logOut();
    }


    private void onCallLoginCancel()
    {
        _handlerCallback(facebookLoginParams, 1002, null);
    }

    private void onCallLoginFail()
    {
        _handlerCallback(facebookLoginParams, 1001, null);
    }

    /**
     * Adds userId and token to the saved doLogin params and reports code 0 with
     * "facebookLoginSuccess". If a JSONException is thrown, it is only printed and no answer is
     * sent.
     */
    private void onAccountChanged(LoginResult loginResult)
    {
        Log.d(TAG, " call facebook Sign-in successful! Loading game state from cloud.");

        try
        {
            Log.d(TAG, " call facebook userId   " + loginResult.getAccessToken().getUserId());
            Log.d(TAG, " call facebook token   received");

            // Without params there is no handler to answer.
            if (facebookLoginParams == null) {
                return;
            }
            facebookLoginParams.put("userId", loginResult.getAccessToken().getUserId());
            facebookLoginParams.put("token", loginResult.getAccessToken().getToken());

            _handlerCallback(facebookLoginParams, 0, "facebookLoginSuccess");

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }



    // 获取facebook好友
    private void getFBFriends(JSONObject jsonObject)
    {
        // Uses whatever token the SDK currently holds, which is set by the last successful login.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        Log.d(TAG, " call facebook 获取好友列表122333   accessToken " + accessToken);

        GraphRequest request = GraphRequest.newFriendsRequest(accessToken,
                new GraphRequest.GraphJSONArrayCallback()
                {

                    @Override
                    public void onCompleted(JSONArray friendList,
                                            GraphResponse graphResponse)
                    {

                        Log.d(TAG, " call facebook friendList   " + friendList);
                        Log.d(TAG, " call facebook graphResponse   " + graphResponse);

                        // A null list means no friend data came back, and then no answer is sent
                        // to the caller.
                        if (friendList != null)
                        {

                            List<String> idList = new ArrayList<String>();
                            try
                            {
                                for (int i = 0; i < friendList.length(); i++)
                                {
                                    JSONObject object = friendList.getJSONObject(i);
                                    // Each friend is stored as its whole JSON text, so
                                    // {"id":"1","name":"A"} becomes one string rather than just
                                    // the id.
                                    idList.add(object.toString());
                                }

                                // The list is written into the caller's own JSON object, which is
                                // then returned with code 0.
                                jsonObject.put("userFriendData", idList);
                                _handlerCallback(jsonObject, 0, "facebookGetUserFriendOK");
                            }
                            catch (Exception e)
                            {

                            }
                        }
                    }
                });

        // Parameters are set before executeAsync, so the single request asks for up to 5000
        // friends with only id, name and picture. onCompleted runs later, after this method has
        // returned.
        Bundle args = new Bundle();
        args.putString("limit", "5000");
        args.putString("fields", "id,name,picture");
        request.setParameters(args);
        request.executeAsync();
    }



    public static String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.facebook.katana", 0);
            int versionCode = packageInfo.versionCode;

            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=https://www.facebook.com/profile.php?id=100000000000000";
            } else {
                return "fb://page/" + 100000000000001L;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }



    public void shareFBLink(String urlString){

        Intent intent = new Intent();
        try {
            intent.setAction(Intent.ACTION_VIEW);
            // Tries the app link first. If startActivity throws, for example because no activity
            // handles the link, the same intent is reused with the web profile address.
            intent.setData(Uri.parse(getFacebookPageURL(sContext)));
            sContext.startActivity(intent);
        }catch (Exception exception){
            intent.setData(Uri.parse("https://www.facebook.com/profile.php?id=100000000000000"));
            sContext.startActivity(intent);
        }

    }



    /**
     * Tries a plain view intent first. If starting it throws, as Android does for a non-activity
     * context without a new-task flag, it retries with FLAG_ACTIVITY_NEW_TASK. It needs init to
     * have set sContext.
     */
    public static void openDiscord() {

        Log.d(TAG, "call facebook openDiscord:   打开Discord111"+sContext.getPackageName());

        try {

            Uri uri = Uri.parse("https://discord.gg/exampleinvite");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            sContext.startActivity(intent);
        } catch (Exception exception) {

            exception.printStackTrace();

            Uri uri = Uri.parse("https://discord.gg/exampleinvite");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sContext.startActivity(intent);

        }
    }


}
