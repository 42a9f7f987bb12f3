package b4a.mijalon;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * A scrolling list of panels, each as high as given and as wide as the list; a tapped item raises
 * <eventname>_ItemClick(index, value) in the module that made the list.
 */
public class customlistview {
public BA ba;
public PanelWrapper _base = null;
public PanelWrapper _items = null;
public String _eventname = "";
public int _totalheight = 0;

public String  _initialize(BA _ba,Object _module,String _eventname) throws Exception{
ba = _ba;
this._eventname = _eventname;
_base = new PanelWrapper();
_base.Initialize(ba,"");
_items = new PanelWrapper();
_items.Initialize(ba,"");
android.widget.ScrollView _sv = new android.widget.ScrollView(ba.context);
_sv.addView(_items.getObject());
_base.AddView(_sv,0,0,android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
return "";
}
public PanelWrapper  _asview() throws Exception{
return _base;
}
public String  _add(PanelWrapper _pnl,int _height,Object _value) throws Exception{
final int _index = _items.getObject().getChildCount();
_items.AddView(_pnl.getObject(),0,_totalheight,_base.getWidth(),_height);
_totalheight = _totalheight + _height;
_pnl.getObject().setOnClickListener(v -> ba.raiseEvent(this,_eventname+"_ItemClick",_index,_value));
return "";
}
}
