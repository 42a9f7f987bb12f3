package b4a.mijalon;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class utils {
public static String _url = "";
public static String _urlpics = "";
public static String  _process_globals() throws Exception{
// The database server and the photo server: the stand-in from stubs/dbserver on this machine.
_url = "http://localhost:17178/db";
_urlpics = "http://localhost:17178";
return "";
}
public static Map  _getrecstable(BA _ba,dbrequestmanager._dbresult _result) throws Exception{
// Row index -> (column label -> value), in the answer's order.
Map _table = new Map();
_table.Initialize();
for (int _i = 0; _i < _result.Rows.size(); _i++) {
Map _row = new Map();
_row.Initialize();
for (int _c = 0; _c < _result.Columns.length; _c++) {
_row.Put(_result.Columns[_c],_result.Rows.get(_i)[_c]);
}
_table.Put(_i,_row.getObject());
}
return _table;
}
}
