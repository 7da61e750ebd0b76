// Stand-in for the navigation platform's map status (Baidu Navi SDK): centre in Mercator metres, rotation,
// overlooking and screen offsets.
package com.baidu.nplatform.comapi.basestruct;

public class MapStatus {
    public int _Rotation;
    public int _Overlooking;
    public int _Xoffset;
    public int _Yoffset;
    public int _CenterPtX;
    public int _CenterPtY;
}
