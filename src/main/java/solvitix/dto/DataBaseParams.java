/*
 * Holds a call's inputs as a list of DataBaseParam entries in binding order. add appends an entry,
 * set replaces one in place, and the index getters read by position, so index 0 is the first input
 * bound.
 */
package solvitix.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered inputs of a stored procedure call
 */
public class DataBaseParams {

	private List<DataBaseParam> paramList = new ArrayList<DataBaseParam>();

	public void add(int sqlType, Object value) {
		paramList.add(new DataBaseParam(sqlType, value));
	}

	public DataBaseParam get(int index) {
		return paramList.get(index);
	}

	public Object getValue(int index) {
		return paramList.get(index).getValueObject();
	}

	public String getValueString(int index) {
		return String.valueOf(getValue(index));
	}

	public void set(int index, int sqlType, Object value) {
		paramList.set(index, new DataBaseParam(sqlType, value));
	}

	public int size() {
		return paramList.size();
	}

	public void clear() {
		paramList.clear();
	}

	/**
	 * Returns the field itself, not a copy, so changes made through the returned list show in this
	 * object.
	 */
	public List<DataBaseParam> getParamList() {
		return paramList;
	}

	public void setParamList(List<DataBaseParam> paramList) {
		this.paramList = paramList;
	}
}
