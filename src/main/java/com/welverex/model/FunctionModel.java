/*
 * Describes a function button that cycles through one or more states, each pairing a function ID
 * with a button image. The constructors and addFunctionState append to functionIDList and
 * displayImageList in step, and functionState indexes both, so the two lists must stay the same
 * length. nextState advances the index with wrap-around, and getFunctionID, getButtonSelectorResID
 * and getFunctionDesc read the entry at the current index. Every constructor sets isMediaInfo to
 * false.
 */
package com.welverex.model;

import com.welverex.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FunctionModel extends BaseModel {
    public static final String TAG = "FunctionModel";
    public static final int FUNCTION_STATE_DEFAULT = 0;// The default state is 0.

    private static final long serialVersionUID = -523278790376550195L;

    /**
     * Descriptions keyed by the decimal string of a function ID, which is the form getFunctionDesc
     * looks them up by.
     */
    private HashMap<String, String> mFunctionDescMap = new HashMap<String, String>();

    public int functionState = 0;
    public boolean isMultiFunctionState = false;// it means the function UI will have a switch button for user to choice under the function area
    public ArrayList<Integer> functionIDList = new ArrayList<Integer>();// function & view command id mapped. Also means how many states function button have
    public ArrayList<FunctionButtonImage> displayImageList = new ArrayList<FunctionButtonImage>();// How many images the function button have

    public FunctionModel() {
        isMediaInfo = false;
    }

    public FunctionModel(int functionID, int selectorID) {
        isMediaInfo = false;
        this.functionIDList.add(new Integer(functionID));
        this.displayImageList.add(new FunctionButtonImage(selectorID));
    }

    public FunctionModel(int functionID, int imageNormal, int imageHighLight, int imagePressed) {
        isMediaInfo = false;
        this.functionIDList.add(new Integer(functionID));
        this.displayImageList.add(new FunctionButtonImage(imageNormal, imageHighLight, imagePressed));
    }

    /**
     * Starts with no states, so addFunctionState must add at least one before the getters are
     * called, since they index the lists at functionState.
     */
    public FunctionModel(boolean multiState) {
        isMediaInfo = false;
        this.isMultiFunctionState = multiState;
    }

    public void addFunctionState(int functionID, int selectorID) {
        this.functionIDList.add(new Integer(functionID));
        this.displayImageList.add(new FunctionButtonImage(selectorID));
    }

    public void addFunctionState(int functionID, int imageNormal, int imageHighLight, int imagePressed) {
        this.functionIDList.add(new Integer(functionID));
        this.displayImageList.add(new FunctionButtonImage(imageNormal, imageHighLight, imagePressed));
    }

    /**
     * Reads the ID at functionState; on an empty list, ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public int getFunctionID() {
        return this.functionIDList.get(functionState).intValue();
    }

    /**
     * Increments and then wraps to 0 at the list size; with 3 states the index goes 0, 1, 2, 0.
     * With an empty list the index goes to 1, which is not below size 0, so it resets to 0.
     */
    public void nextState() {
        LogUtils.d(TAG, "****** nextState -- > enter : functionState = " + String.valueOf(functionState));
        LogUtils.d(TAG, "****** nextState -- > enter : functionIDList.size() = " + String.valueOf(functionIDList.size()));
        this.functionState++;
        if (this.functionState >= functionIDList.size()) {
            functionState = 0;
        }
        LogUtils.d(TAG, "****** nextState -- > exit : functionState = " + String.valueOf(functionState));
    }

    /**
     * Returns the current image's selectorID. Images built from three separate IDs have 0 here,
     * because only the one-argument image constructor sets it.
     */
    public int getButtonSelectorResID() {
        return this.displayImageList.get(this.functionState).selectorID;
    }


    /**
     * The key must be String.valueOf(functionID) for getFunctionDesc to find it; for example,
     * setFunctionDesc("7", desc) describes function ID 7.
     */
    public void setFunctionDesc(String key, String desc) {
        mFunctionDescMap.put(key, desc);
    }

    /**
     * Looks up the current function ID's text and returns "" instead of null when none is
     * registered.
     */
    public String getFunctionDesc() {
        String result = mFunctionDescMap.get(String.valueOf(this.getFunctionID()));
        return result == null ? "" : result;
    }

    /**
     * A non-static inner class, so each image holds a reference to its FunctionModel. It carries
     * either one selector resource (useSelector true) or three separate normal, highlight and
     * pressed images.
     */
    public class FunctionButtonImage implements Serializable {
        public boolean useSelector = false;
        public int normal = 0;
        public int highLight = 0;
        public int pressed = 0;
        public int selectorID = 0;

        public FunctionButtonImage(int selectorID) {
            this.useSelector = true;
            this.selectorID = selectorID;
        }

        public FunctionButtonImage(int normal, int highLight, int pressed) {
            this.normal = normal;
            this.highLight = highLight;
            this.pressed = pressed;
        }
    }
}
