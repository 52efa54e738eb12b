package solvitix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The DateUtils class is an utility class that provides basic utility operations to Date objects.
 */
public class DateUtils 
{
	//Not instantiated because the class contains only static methods
	private DateUtils(){}
	
	/**
	 * The toDate method returns a new Date object after converting a given data as per a given format.
	 * @param date     - contains the date string value
	 * @param format   - contains the format of date object
	 * @return Date    - The new Date object is being returned
	 * @throws ParseException throws parsing exception
	 */
	public static Date toDate(String  date , String format) throws ParseException 
	{
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		
		return formatter.parse(date);
	}
	
	
	/**
	 * The daysBetween method returns the difference between two dates in days.
	 * @param startDate - it contain date value
	 * @param endDate - it contain date value
	 * @return int
	 */
	public static int daysBetween(Date startDate , Date endDate)
	{
		TimeZone timeZone = TimeZone.getDefault();
		long difference = endDate.getTime() + timeZone.getOffset(endDate.getTime()) - startDate.getTime() - timeZone.getOffset(startDate.getTime());
		int days =(int) TimeUnit.DAYS.convert(difference , TimeUnit.MILLISECONDS);
		
		return days;
	}
	
	
	/**
	 * The daysBetween method returns the difference between two given dates in days as per a given format.
	 * @param startDate - it contain date
	 * @param endDate   - contains end Date
	 * @param format    - contains date format
	 * @return int days which is difference of two dates
	 * @throws ParseException - throws Parsing exception
	 */
	public static int daysBetween(String startDate , String endDate, String format) throws ParseException
	{
		Date _startDate = toDate(startDate, format);
		Date _endDate = toDate(endDate, format);
		
		return daysBetween(_startDate, _endDate);
	}
	
	
	/**
	 * The toArray method returns an array of dates after converting the given array of date strings
	 * @param dates - contains the date values
	 * @param format - contains date format
	 * @return Date[] - return date array
	 * @throws ParseException throws parsing exception
	 */
	public static Date[] toArray(String[] dates , String format) throws ParseException 
	{
		Date[] _dates = new Date[dates.length];
		
		for (int i = 0; i < _dates.length; i++) 
		{
			_dates[i] = toDate(dates[i], format);
		}
		
		return _dates;
	}
}
