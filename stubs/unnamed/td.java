// Stand-in for Fabric Answers event attributes (Fabric is not rebuilt).
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class td {
    public AnswersEventValidator a = new AnswersEventValidator();
    public Map<String, Object> b = new LinkedHashMap<>();
}
