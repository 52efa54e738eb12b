package solvitix.dto;

/**
 * One input of a stored procedure call: its SQL type (a java.sql.Types number) and its value
 */
public class DataBaseParam {

	private int sqlType;
	private Object valueObject;

	public DataBaseParam(int sqlType, Object valueObject) {
		this.sqlType = sqlType;
		this.valueObject = valueObject;
	}

	public int getSqlType() {
		return sqlType;
	}

	public Object getValueObject() {
		return valueObject;
	}
}
