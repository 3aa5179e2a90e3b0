/*
 * Wraps the remote-control backend calls in callback-style methods for the UI. Each method builds
 * a field map and sends it through RemoteApiManager on the RxJava IO scheduler, then handles the
 * reply on the Android main thread. Raw replies are decoded with CodecUtil, parsed with org.json
 * and turned into beans for the callback; parsing and network errors go to onFailure. Brand and
 * model loads share the static resultArray, and loadRemoteType stores the remote type in AppConfig
 * for loadRemoteState to read later. The feedback and help posts add an MD5 token.
 */
package app.remote.network;

import android.os.Build;
import android.util.Log;

import ad.core.util.AdUtils;
import com.ixsavo.best.App;
import com.ixsavo.best.bean.Help;
import com.ixsavo.best.bean.HelpData;
import com.ixsavo.best.bean.OtherDevice;
import com.ixsavo.best.bean.RemoteData;
import com.ixsavo.best.bean.RemotePinpai;
import com.ixsavo.best.bean.RemoteXinghao;

import app.remote.network.callback.BrandCallback;
import app.remote.network.callback.FeedbackCallback;
import app.remote.network.callback.HelpCallback;
import app.remote.network.callback.IrDataCallback;
import app.remote.network.callback.ModelCallback;
import app.remote.network.callback.RemoteStateCallback;

import app.util.AppConfig;
import app.util.CodecUtil;
import app.util.LogUtil;
import app.util.ServerConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteDataRepository {

    /**
     * Created lazily by getInstance; the instance fields below are initialised on that first call.
     */
    public static RemoteDataRepository instance;
    /**
     * Static, so it is shared across instances. It and accountId are sent as fields and folded
     * into the MD5 token in submitFeedback and submitHelp.
     */
    public static String sessionKey = "";
    public String accountId = "";
    /**
     * Read once from CodecUtil when the singleton is built, which needs App.getContext() to be
     * available by then. The deviceId parameters of loadBrands and loadModels are separate from
     * this field.
     */
    public int deviceId = CodecUtil.getDeviceId(App.getContext());
    /**
     * Holds the array parsed from the most recent brand or model reply; each new reply replaces
     * it.
     */
    public static JSONArray resultArray;

    public static JSONArray getResultArray() {
        return resultArray;
    }

    /**
     * Double-checked lazy creation: the unlocked check skips the lock once the instance exists,
     * and the locked check stops two threads from both constructing one.
     */
    public static RemoteDataRepository getInstance() {
        if (instance == null) {
            synchronized ("") {
                if (instance == null) {
                    instance = new RemoteDataRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Requests the brand list for a device type and reports to callback on the main thread. A
     * non-empty list goes to onBrandsLoaded and an empty one to onFailure with code 101. Reading,
     * JSON and network errors go to onFailure with code 1.
     */
    public void loadBrands(int deviceId, final BrandCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("rtype", 0);
        map.put("device_id", deviceId);
        // subscribeOn runs the HTTP call on an IO thread, and observeOn delivers onNext and
        // onError on the Android main thread, so the callbacks may touch views.
        RemoteApiManager.getInstance()
                .getBrandList(map, ServerConfig.baseUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            List<RemotePinpai> pinpaiList = new ArrayList<>();
                            // The raw body text passes through CodecUtil.decode before it is
                            // parsed. body.string() consumes the body, so it can be read only
                            // once.
                            String result =  CodecUtil.decode(body.string());
                            if (result != null) {
                                if (result.startsWith("")) {
                                    result = result.substring(1);
                                }
                            }
                            Log.e("", "result=" + result);
                            // Stores the array in the static field and keeps the same reference.
                            // The loop re-reads it through getResultArray; this stays consistent
                            // because onNext runs on the main thread, so another brand or model
                            // handler cannot replace it mid-loop.
                            resultArray = setResultArray(new JSONArray(result));
                            for (int i = 0; i < RemoteDataRepository.getResultArray().length(); i++) {
                                JSONObject json = RemoteDataRepository.getResultArray().getJSONObject(i);
                                RemotePinpai pinpai = new RemotePinpai();
                                // Brand names are decoded one by one with CodecUtil, while ids are
                                // stored as returned.
                                pinpai.setBn(CodecUtil.decode(json.getString("")));
                                pinpai.setId(json.getString(""));
                                pinpaiList.add(pinpai);
                            }
                            // An empty array counts as a failure here, whereas loadModels delivers
                            // an empty list as a success.
                            if (pinpaiList.size() > 0) {
                                callback.onBrandsLoaded(pinpaiList);
                            } else {
                                callback.onFailure(101, "");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The IOException comes from reading the body. The callback gets code
                            // 1 and the exception message, which may be null.
                            callback.onFailure(1, e.getMessage());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(1, e.getMessage());
                        }
                    }

                    // Transport failures and non-2xx HTTP statuses, raised as HttpException by the
                    // RxJava adapter, arrive here instead of in onNext, also mapped to code 1.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callback.onFailure(1, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Replaces the shared static array and returns its argument, so callers can store and assign
     * in one expression.
     */
    public static JSONArray setResultArray(JSONArray resultArray) {
        RemoteDataRepository.resultArray = resultArray;
        return resultArray;
    }

    /**
     * Requests the models of one brand. Unlike loadBrands, it sends brand_id and reports success
     * even when the list is empty.
     */
    public void loadModels(int deviceId, String brandId, final ModelCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("device_id", deviceId);
        map.put("brand_id", brandId);
        map.put("rtype", 0);
        RemoteApiManager.getInstance()
                .getModelList(map, ServerConfig.baseUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {

                        try {
                            List<RemoteXinghao> xinghaoList = new ArrayList<>();
                            String result =  CodecUtil.decode(body.string());
                            if (result != null) {
                                if (result.startsWith("")) {
                                    result = result.substring(1);
                                }
                            }
                            resultArray = setResultArray(new JSONArray(result));
                            for (int i = 0; i < RemoteDataRepository.getResultArray().length(); i++) {
                                JSONObject json = RemoteDataRepository.getResultArray().getJSONObject(i);
                                RemoteXinghao xinghao = new RemoteXinghao();
                                xinghao.setBn(CodecUtil.decode(json.getString("")));
                                xinghao.setId(json.getString(""));
                                xinghaoList.add(xinghao);
                                // Fires onModelsLoaded once, after the last element is added: with
                                // three entries the call happens at i == 2 with all three models.
                                // The isEmpty check below covers a zero-length array, where the
                                // loop body never runs, so a reply that parses gives exactly one
                                // success call.
                                if (i == RemoteDataRepository.getResultArray().length() - 1) {
                                    callback.onModelsLoaded(xinghaoList);
                                }
                            }
                            if (xinghaoList.isEmpty()) {
                                callback.onModelsLoaded(xinghaoList);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure(1, e.getMessage());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(1, e.getMessage());
                        }

                    }

                    // Unlike loadBrands, the error is not printed; only its message reaches the
                    // callback with code 1.
                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(1, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

    /**
     * Fetches the key list for kfid only to read its Rtype field into AppConfig.remoteType, which
     * loadRemoteState later parses. There is no callback, so callers cannot tell when the value is
     * ready, and errors are only logged.
     */
    public void loadRemoteType(String kfid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("rtype", 0);
        map.put("kfid", kfid);
        RemoteApiManager.getInstance()
                .getKeyList(map, ServerConfig.baseUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String result =  CodecUtil.decode(body.string());
                            if (result != null) {
                                if (result.startsWith("")) {
                                    result = result.substring(1);
                                }
                            }
                            JSONObject json = new JSONObject(result);
                            // getString throws JSONException when Rtype is missing; remoteType
                            // then keeps its previous value.
                            AppConfig.remoteType = json.getString("Rtype");
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logError("", e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

    /**
     * Sends a key event for keyid on kfid and passes the returned irdata string to callback inside
     * an OtherDevice bean; failures use code 1.
     */
    public void loadIrData(String keyid, String kfid, final IrDataCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("rtype", 0);
        map.put("keyid", keyid);
        map.put("kfid", kfid);
        RemoteApiManager.getInstance()
                .sendKeyEvent(map, ServerConfig.baseUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String result =  CodecUtil.decode(body.string());
                            if (result != null) {
                                if (result.startsWith("")) {
                                    result = result.substring(1);
                                }
                            }
                            JSONObject json = new JSONObject(result);
                            OtherDevice irData = new OtherDevice();
                            // Only irdata is read from the reply; a reply without it raises
                            // JSONException and becomes onFailure.
                            irData.setIrdata(json.getString("irdata"));
                            callback.onIrDataLoaded(irData);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure(1, e.getMessage());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(1, e.getMessage());
                        }


                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtil.logError("", t.getMessage());
                        callback.onFailure(1, t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

    /**
     * Sends a key event and reads back the cmode, conoff, ctemp, cwind, cwinddir and irdata fields
     * into a RemoteData for callback. Failures here use code -1, not the 1 used by the other
     * loaders.
     */
    public void loadRemoteState(String keyid, String kfid, final RemoteStateCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("rtype", 0);
        // Relies on loadRemoteType having stored a numeric AppConfig.remoteType. If it is not a
        // number, parseInt throws NumberFormatException on the calling thread before any request
        // is made. When the type is 3, keyid is sent as 0 and the keyid argument is ignored.
        if (Integer.parseInt(AppConfig.remoteType) == 3) {
            map.put("keyid", 0);
        } else {
            map.put("", keyid);
        }
        map.put("kfid", kfid);
        RemoteApiManager.getInstance()
                .sendKeyEvent(map, ServerConfig.baseUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String result = CodecUtil.decode(body.string());
                            if (result != null) {
                                if (result.startsWith("")) {
                                    result = result.substring(1);
                                }
                            }
                            JSONObject json = new JSONObject(result);
                            RemoteData remoteData = new RemoteData();
                            remoteData.setCmode(json.getString("cmode"));
                            remoteData.setConoff(json.getString("conoff"));
                            remoteData.setCtemp(json.getString("ctemp").substring(0, 1));
                            remoteData.setCwind(json.getString("cwind"));
                            remoteData.setCwinddir(json.getString("cwinddir"));
                            remoteData.setIrdata(json.getString("irdata"));
                            callback.onStateLoaded(remoteData);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure(-1, e.getMessage());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(-1, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

    /**
     * Posts a feedback issue to the server URL with an MD5 token and reports the HelpData reply.
     * The request goes out without the signing headers, because postToPath uses sign=false.
     */
    public void submitFeedback(String issue, final FeedbackCallback callback) {
        String uuid = UUID.randomUUID().toString();
        // The token is the MD5 hex of the values joined with underscores, including a new random
        // UUID so each submission hashes differently. For serverVersion v, accountId a, sessionKey
        // s, deviceId 7, issue x and uuid u, the input is "v_a_s_7_x_u". The same uuid and token
        // are also sent as fields.
        String token = AdUtils.HashUtils.md5Hex(ServerConfig.serverVersion + "_" + accountId + "_" + sessionKey + "_" + deviceId + "_" + issue + "_" + uuid);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("", sessionKey);
        paramsMap.put("", issue);
        paramsMap.put("rtype", ServerConfig.serverVersion);
        paramsMap.put("", accountId);
        paramsMap.put("token", token);
        paramsMap.put("uuid", uuid);
        paramsMap.put("", deviceId);
        // The issue text is appended to the request path, which Retrofit resolves against the
        // server URL.
        RemoteApiManager.getInstance()
                .postToPath(paramsMap, ServerConfig.getServerUrl(), "/zy/v1/app/feedback/" + issue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HelpData>() {
                    @Override
                    public void onNext(HelpData response) {
                        // Success needs a non-null reply with code 1 and non-null data; anything
                        // else is reported with the fixed message "data is null".
                        if (response == null || response.getCode() != 1 || response.getData() == null) {
                            callback.onFailure("data is null");
                        } else {
                            callback.onSuccess(response);
                        }
                        Log.e("", "issue=" + response.getMessage());

                    }

                    // Transport errors, non-2xx statuses and any converter failure while parsing
                    // HelpData arrive here.
                    @Override
                    public void onError(Throwable t) {
                        callback.onFailure(t.getMessage());
                        Log.e("", "onError:" + t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

    /**
     * Posts a help request with info, contact and a device description through
     * RemoteApiManager.submitFeedback, which uses the fixed feedback path without signing headers.
     * The token is built like submitFeedback's but without the issue part.
     */
    public void submitHelp(String info, String contact, final HelpCallback callback) {
        String uuid = UUID.randomUUID().toString();
        // With serverVersion v, accountId a, sessionKey s, deviceId 7 and uuid u, the hashed input
        // is "v_a_s_7_u".
        String token = AdUtils.HashUtils.md5Hex(ServerConfig.serverVersion + "_" + accountId + "_" + sessionKey + "_" + deviceId + "_" + uuid);
        // Joins the handset brand, model and Android release with spaces, then caps the result at
        // 100 characters: a 120-character string keeps only its first 100.
        String model = Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
        if (model.length() > 100) {
            model = model.substring(0, 100);
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("", sessionKey);
        paramsMap.put("", deviceId);
        paramsMap.put("", accountId);
        paramsMap.put("contact", contact);
        paramsMap.put("info", info);
        paramsMap.put("model", model);
        paramsMap.put("token", token);
        paramsMap.put("uuid", uuid);
        paramsMap.put("rtype", ServerConfig.serverVersion);
        RemoteApiManager.getInstance()
                .submitFeedback(paramsMap, ServerConfig.getServerUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Help>() {
                    @Override
                    public void onNext(Help response) {
                        // Same success test as submitFeedback: code 1 with non-null data.
                        if (response == null || response.getCode() != 1 || response.getData() == null) {
                            callback.onFailure("data is null");
                        } else {
                            callback.onSuccess(response);
                        }
                        Log.e("", "issue=" + response.getMessage());

                    }

                    @Override
                    public void onError(Throwable t) {
                        callback.onFailure(t.getMessage());
                        Log.e("", "onError:" + t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }
}
