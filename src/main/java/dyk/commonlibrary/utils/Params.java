/*
 * Static builders for string-keyed request parameter maps, each returning a new HashMap. Int
 * arguments become decimal strings, so a MaterialId of 42 is stored as "42".
 */
package dyk.commonlibrary.utils;

import java.util.HashMap;
import java.util.Map;

public class Params {
    public static Map<String,String > updateWeaponCollect(int MaterialId, int IsDeleted,String Token)
    {
        Map<String,String > params = new HashMap<String,String >();
        params.put("MaterialId",MaterialId+"");
        params.put("isDeleted",IsDeleted+"");
        params.put("Token",Token);
        return  params;
    }

    public static Map<String,String > searchWeapon(String keyword, String time,String token)
    {
        Map<String,String > params = new HashMap<String,String >();
        // Null keyword or time values are stored as null, since HashMap allows null values.
        params.put("keyword",keyword);
        params.put("CreatedTime",time);
        params.put("Token",token);
        return  params;
    }
}
