package com.jalvovel.zenvovia.business;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Singleton tracking the breadcrumb stack of opened sub-folders. Each navigation is keyed by its
 * folder path, which is also the key of its listener.
 */
public class SubFolderNavigationManager {

	public static final String ROOT_FOLDER_NAVIGATION_KEY = "ROOT_KEY";
	/**
	 * Insertion order is the navigation order from root to deepest. moveNavigationToLast and
	 * getNavigations both rely on it.
	 */
	private LinkedHashMap<String, SubFolderNavigation> navigations = new LinkedHashMap<String, SubFolderNavigation>();
	private LinkedHashMap<String, OnNavigationRemoveListener> _listeners = new LinkedHashMap<String, SubFolderNavigationManager.OnNavigationRemoveListener>();
	
    private static SubFolderNavigationManager _sharedInstance;
 
    public static synchronized SubFolderNavigationManager instance() {
        if (_sharedInstance == null) {
            _sharedInstance = new SubFolderNavigationManager( );
        }
        return _sharedInstance;
    }
	
    /**
     * notify the listeners of the removed navigations with all removed keys
     */
    private void notifyRemovedList(HashMap<String, SubFolderNavigation> navigationsToBeRemoved ){
    	if(null!=_listeners){
    		String[] deletedKeys = new String[navigationsToBeRemoved.size()];
    		int i=0;
    		Iterator it = navigationsToBeRemoved.entrySet().iterator();
    		while (it.hasNext()) {
    			Map.Entry pairs = (Map.Entry)it.next();
    			deletedKeys[i]=(String) pairs.getKey();
    			i++;
    		}
    		
    		it = _listeners.entrySet().iterator();
    		while (it.hasNext()) {
    			Map.Entry pairs = (Map.Entry)it.next();
    			// Only listeners whose own key is among the removed navigations are called. Each
    			// of them receives the full array of removed keys.
    			if(navigationsToBeRemoved.containsKey(pairs.getKey().toString())){
    				OnNavigationRemoveListener l = (OnNavigationRemoveListener) pairs.getValue();
    				if(null!=l){
    					l.navigationRemoved(deletedKeys);
    				}
    			}
    		}
    	}
    }
    
    /**
     * add a new navigation to the list of navigations
     * @param folderPath should be unique.It is used to identify the navigation
     * @param listener is for the removed navigations
     */
    public void addNavigation(String folderPath, String folderName,
			OnNavigationRemoveListener listener) {
    	SubFolderNavigation navigation = new SubFolderNavigation();
    	navigation.setPath(folderPath);
    	navigation.setFolderName(folderName);
    	// Re-adding an existing path replaces the value but keeps its original position in the
    	// order.
    	navigations.put(navigation.getPath(), navigation);
        
        // listener can be null
        _listeners.put(folderPath, listener);
    }

    /**
     * get navigations as an array list
     */
    public ArrayList<SubFolderNavigation> getNavigations() {
    	ArrayList<SubFolderNavigation> returnVal = new ArrayList<SubFolderNavigation>();
    	Iterator it = navigations.entrySet().iterator();
    	while (it.hasNext()) {
    		Map.Entry pairs = (Map.Entry)it.next();
    		SubFolderNavigation folderNavigation = (SubFolderNavigation) pairs.getValue();
    		returnVal.add(folderNavigation);
    	}
		// Reversed so the deepest (most recently added) navigation comes first.
		Collections.reverse(returnVal);
    	return returnVal;
    }

	/**
	 * make all listeners treat root as removed navigations by calling their
	 * interface procedure
	 */
	public void goToRoot() {
		// Every registered key, including those with null listeners, is sent to every non-null
		// listener. Neither map is cleared here.
		String[] keys = new String[_listeners.size()];
		Iterator it = _listeners.entrySet().iterator();
		int i=0;
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry)it.next();
			String key = (String) pairs.getKey();
			keys[i] = key;
			i++;
		}
		for (Map.Entry<String, OnNavigationRemoveListener> entry : _listeners.entrySet()) {
			OnNavigationRemoveListener listener = entry.getValue();
			if(null!=listener ){
				listener.navigationRemoved(keys);
			}
		}

	}

	/**
	 * move a navigation with given key to be the last navigation.
	 */
	public void moveNavigationToLast(final String key) {
		
		// navigations to be  removed
		HashMap<String, SubFolderNavigation> removedNavigations = new HashMap<String, SubFolderNavigation>();
		//new navigations
		LinkedHashMap<String, SubFolderNavigation> newNavigations = new LinkedHashMap<String, SubFolderNavigation>();
		//initial
		boolean isAfterOfTarget = false;
		
		// The target entry itself is kept; only entries after it are dropped. If the key is
		// absent, nothing is removed, but the map is still rebuilt.
		for (Map.Entry<String, SubFolderNavigation> entry : navigations.entrySet()) {
			//if this is a element after target, put it into removedNavigations
			if(isAfterOfTarget){
				removedNavigations.put(entry.getKey().toString(), entry.getValue());
			}else{
				newNavigations.put(entry.getKey().toString(), entry.getValue());
			}
			//make it true if it is the target
			if(entry.getKey().equals(key)){
				isAfterOfTarget=true;
			}
		}
		//refresh navigations
		navigations = newNavigations;
		//notify other classes to remove the navigations after target
		notifyRemovedList(removedNavigations);
		_listeners.keySet().removeAll(removedNavigations.keySet());
	}
	
	/**
	 * remove single navigation by folder path. Will remove it from navigations
	 * as well as the related listen.
	 */
	public void removeNavigation(String folderPath) {
		// Only this path is removed. Deeper navigations stay, and no listener is notified.
		navigations.remove(folderPath);
		_listeners.remove(folderPath);
	}
	
	public interface OnNavigationRemoveListener{
		public void navigationRemoved(String[] navigationKeys);
	}
    
}
