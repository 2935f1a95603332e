// Stand-in for the Fabric Answers event validator (Fabric is not rebuilt): null, length and count checks on attributes.
package unnamed;

import android.util.Log;
import java.util.Map;

public class AnswersEventValidator {
    static final int MAX_ATTRIBUTES = 20, MAX_LENGTH = 100;

    // isNull
    public boolean a(Object value, String paramName) {
        if (value != null) return false;
        Log.w("Answers", paramName + " must not be null");
        return true;
    }

    // limitStringLength
    public String a(String key) {
        return key != null && key.length() > MAX_LENGTH ? key.substring(0, MAX_LENGTH) : key;
    }

    // isFullMap
    public boolean a(Map<String, Object> map, String key) {
        if (map.size() < MAX_ATTRIBUTES || map.containsKey(key)) return false;
        Log.w("Answers", "Limit of " + MAX_ATTRIBUTES + " attributes reached, dropping " + key);
        return true;
    }
}
