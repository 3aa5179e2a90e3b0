/*
 * Turns a raw string response into the subclass's declared type T and routes the outcome to three
 * abstract hooks. The constructor runs resolveType, which reads T from the generic superclass
 * chain by reflection, so T must be concrete in some subclass declaration. onNext then converts
 * the body by checking String and the boxed primitive types first and falling back to a Gson
 * adapter. Conversion problems go to handleFailure with a code, stream errors from onError go to
 * handleError, and successes go to handleResult.
 */
package app.net.callback;

import ad.agreement.GsonProvider;

import ad.core.util.AdUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import io.reactivex.observers.DisposableObserver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Stack;

public abstract class ParsedCallback<T> extends DisposableObserver<String> {
    /**
     * Set once by resolveType; it stays null when no concrete type argument is found, which makes
     * every non-empty body fail with -1201.
     */
    public Type type;
    public Stack<Class> classStack;
    /**
     * onNext does not write this field; only setBody changes it.
     */
    public String body;

    public ParsedCallback() {
        resolveType();
    }

    @Override
    public void onComplete() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(String body) {
        AdUtils.logError("IRequestCallback", "onNext: " + body);
        // An empty body is delivered as a null result, not as a failure, so handleResult must
        // accept null.
        if (AdUtils.isEmpty(body)) {// string为空
            handleResult(null);
            return;
        }

        if (type == null) {// 子类无法获取泛型
            handleFailure(-1201, GsonProvider.gsonFormatError);
            return;
        }

        InputStreamReader isr = null;
        ByteArrayInputStream stream = null;
        try {
            // These are exact class comparisons, so a parameterized T such as List<String> never
            // matches them and goes to Gson.
            if (type == String.class) {
                handleResult((T) body);
                return;
            }
            // Boolean.valueOf never throws: anything but "true" in any letter case, for example
            // "1", yields false.
            if (type == Boolean.class) {
                handleResult((T) Boolean.valueOf(body));
                return;
            }
            if (type == Byte.class) {
                handleResult((T) Byte.valueOf(body));
                return;
            }
            if (type == Character.class) {
                if (body.length() != 1) {
                    handleFailure(-1999,
                            new IOException("Expected body of length 1 for Character conversion but was " + body.length())
                    );
                    return;
                }
                handleResult((T) Character.valueOf(body.charAt(0)));
                return;
            }
            if (type == Double.class) {
                handleResult((T) Double.valueOf(body));
                return;
            }
            if (type == Float.class) {
                handleResult((T) Float.valueOf(body));
                return;
            }
            if (type == Integer.class) {
                handleResult((T) Integer.valueOf(body));
                return;
            }
            if (type == Long.class) {
                handleResult((T) Long.valueOf(body));
                return;
            }
            if (type == Short.class) {
                handleResult((T) Short.valueOf(body));
                return;
            }

            TypeAdapter gsonAdapter = GsonProvider.getGson().getAdapter(TypeToken.get(type));
            // The body is encoded to UTF-8 bytes and read back with the same charset so Gson can
            // stream it from a reader.
            stream = new ByteArrayInputStream(body.getBytes("UTF-8"));
            isr = new InputStreamReader(stream, "UTF-8");
            JsonReader jsonReader = GsonProvider.getGson().newJsonReader(isr);
            handleResult((T) gsonAdapter.read(jsonReader));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            AdUtils.logError("IRequestCallback", "onError: NumberFormatException error,please check.", true);
            handleFailure(-1999, e);
        } catch (Exception e) {
            e.printStackTrace();
            AdUtils.logError("IRequestCallback", "onError: Gson format error,please check.", true);
            handleFailure(-1201, GsonProvider.gsonFormatError);
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
                if (isr != null) {
                    isr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * 返回类型解析
     */
    public final void resolveType() {
        // Walks up from the runtime class, pushing each class and stopping at the one that
        // directly extends ParsedCallback; for new A(){} where A extends ParsedCallback<User>, the
        // anonymous class and then A are pushed.
        Class clazz = this.getClass();
        classStack = new Stack<>();
        for (; clazz != null; clazz = clazz.getSuperclass()) {
            classStack.add(clazz);
            if (ParsedCallback.class.getName().equals(clazz.getSuperclass().getName())) {
                break;
            }
        }

        Type superClass;
        ParameterizedType parameterizedType;
        // Popping starts nearest ParsedCallback: in that example A comes off first, its generic
        // superclass ParsedCallback<User> gives type = User, and the search stops.
        while (classStack.size() > 0) {
            superClass = classStack.pop().getGenericSuperclass();// 取出泛型父类
            if (!(superClass instanceof ParameterizedType)) {
                continue;
            }
            parameterizedType = (ParameterizedType) superClass;
            Type[] types = parameterizedType.getActualTypeArguments();// 取出实际类型
            // An argument that prints as "T" means the subclass passed the type variable through,
            // so the search moves on to the next class down.
            if ((types == null) || (types.length <= 0) || (types[0] == null) || ("T".equals(types[0].toString()))) {// 如果拿到的是空数据或T
                continue;
            }
            type = types[0];
            // The stack is dropped after a match; if nothing matches, the loop empties it and type
            // stays null.
            classStack.clear();
            classStack = null;
            break;
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Transport and stream errors skip parsing and reach handleError without a code.
        AdUtils.logError("IRequestCallback", "onError: " + throwable.getMessage(), true);
        handleError(throwable);
    }

    public abstract void handleResult(T t);

    /**
     * Codes used here are -1201 for a missing type or a Gson failure and -1999 for number or
     * Character conversion errors.
     */
    public abstract void handleFailure(int code, Throwable throwable);

    public abstract void handleError(Throwable throwable);
}
