/*
 * Keeps a shared static map from key to DsnsObject, and every access goes through synchronized
 * static methods. reload swaps in the whole map. The getters, setValue, removeItem and listNames
 * all dereference it, so reload must be called first, which isInitialized can check.
 */
package ischool.dsns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 提供一個簡易的 HashMap 以加快 DSNS 轉址
 */
public class DsnsCache extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;
    /**
     * This static map holds the data; the HashMap contents inherited by instances are not used by
     * these methods.
     */
    private static HashMap<String, DsnsObject> _nameList = null;
    
    public static synchronized void reload(HashMap<String, DsnsObject> nameList)
    {
        _nameList = nameList;
    }
    
    public static synchronized boolean isInitialized()
    {
        if (_nameList != null)
            return true;
        else
            return false;
    }
    
    public static synchronized String getValue(String key)
    {
        if (_nameList.containsKey(key))
        {
            return _nameList.get(key).getUrl();
        }
        else return null;
    }
    
    /**
     * An unknown key gives "", whereas getValue gives null.
     */
    public static synchronized String getCategory(String key)
    {
        if (_nameList.containsKey(key))
        {
            return _nameList.get(key).getCatalog();
        }
        else return "";
    }
    
    public static synchronized void setValue(String key , DsnsObject value)
    {
        _nameList.put(key, value);
    }
    
    /**
     * Returns the names of enabled entries only, sorted ascending.
     */
    public static synchronized List<String> listNames()
    {
        List<String> list = new ArrayList<String>();
        for (String name:_nameList.keySet())
        {
            if (_nameList.get(name).isEnabled())
                list.add(name);
        }
        Collections.sort(list);
        return list;
    }

    public static synchronized void removeItem(String key)
    {
        _nameList.remove(key);
    }
	
}
