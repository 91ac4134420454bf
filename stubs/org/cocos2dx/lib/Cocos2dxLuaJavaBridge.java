// Stand-in for the cocos2d-x Lua-Java bridge: there is no Lua here, so the value that would be handed
// to the Lua function luaFunctionId is written to the log with that id.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        // The real native call returns an int.
        Log.i("Cocos2dxLuaJavaBridge", luaFunctionId + ": " + value);
    }
}
