// Stand-in for the Play Billing SKU details: b is the parsed product JSON.
package r2;

import org.json.JSONObject;

public class k_2 {
    public JSONObject b;
}
