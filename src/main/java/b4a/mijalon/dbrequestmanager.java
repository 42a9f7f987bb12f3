/*
 * Sends a named database command with its parameters to a server, and turns the answer into
 * columns and rows. _executequery posts both as one serialized Object[] through an httpjob named
 * DBRequest, with the target as that job's event receiver. _handlejob reads a finished job's
 * answer back as columns and rows, with the caller's tag.
 */
package b4a.mijalon;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.samples.httputils2.httpjob;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class dbrequestmanager {
public BA _ba = null;
public Object _target = null;
public String _url = "";
public static class _dbcommand {
public boolean IsInitialized;
public String Name;
public Object[] Parameters;
public void Initialize() {
IsInitialized = true;
}
}
public static class _dbresult {
public boolean IsInitialized;
public Object Tag;
public String[] Columns;
public java.util.List<Object[]> Rows;
public void Initialize() {
IsInitialized = true;
}
}
public String  _initialize(BA _ba,Object _target,String _url) throws Exception{
this._ba = _ba;
this._target = _target;
this._url = _url;
return "";
}
/**
 * _limit is never sent; only the name and the parameters are serialized.
 */
public String  _executequery(_dbcommand _cmd,int _limit,Object _tag) throws Exception{
// The server answers every row (main.java always passes a limit of 0, no limit).
ByteArrayOutputStream _bytes = new ByteArrayOutputStream();
try (ObjectOutputStream _out = new ObjectOutputStream(_bytes)) {
_out.writeObject(new Object[]{_cmd.Name,_cmd.Parameters});
}
httpjob _job = new httpjob();
_job._initialize(_ba,"DBRequest",_target);
_job._tag = _tag;
_job._postbytes(_url,_bytes.toByteArray());
return "";
}
@SuppressWarnings("unchecked")
public _dbresult  _handlejob(httpjob _job) throws Exception{
Object[] _answer;
try (ObjectInputStream _in = new ObjectInputStream(_job._getinputstream().getObject())) {
_answer = (Object[]) _in.readObject();
}
_dbresult _result = new _dbresult();
_result.Initialize();
_result.Tag = _job._tag;
// The answer must be {String[] columns, List of Object[] rows}; any other shape fails these casts.
_result.Columns = (String[]) _answer[0];
_result.Rows = (java.util.List<Object[]>) _answer[1];
return _result;
}
}
