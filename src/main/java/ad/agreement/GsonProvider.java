/*
 * Lazily creates one shared Gson that writes null fields as JSON null, and holds fixed Exception
 * objects used as shared error values.
 */
package ad.agreement;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson provider.
 */

public class GsonProvider {

	public static Gson gson;

	public static final Exception beanNullError         = new Exception("bean is null.");
	public static final Exception dataNullError         = new Exception("data is null.");
	public static final Exception loginRequiredError    = new Exception("need login first.");
	public static final Exception gsonFormatError       = new Exception("Gson format error,please check.");
	public static final Exception urlNullError          = new Exception("url is null.");

	public static Gson getGson() {
		if (null == gson) {
			synchronized (GsonProvider.class) {
				// The recheck inside the lock keeps a thread that waited there from replacing an
				// instance another thread just created.
				if (null == gson) {
					gson = new GsonBuilder().serializeNulls().create();
				}
			}
		}

		return gson;
	}
}
