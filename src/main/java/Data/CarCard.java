/*
 * Holds the values printed on one car card: road and number with a road icon, car type, length,
 * four color names, a comment, a route-empty-to text with its background color, and the source
 * picture. A few helpers build the display text and test the comment and route fields.
 */
package Data;

import java.awt.Color;

import javax.swing.ImageIcon;

public class CarCard
{
	/**
	 * isCaptiveService matches this text exactly, including case.
	 */
	public static final String CAPTIVE_SERVICE = "Captive Service";

	public String _mCarNumber;
	public String _mRoad;
	public ImageIcon _mRoadImageIcon;

	public String _mCarType;
	public String _mLength;
	public String _mCarColorLeftBackground;
	public String _mCarColorRightBackground;

	public String _mCarColorLeftForeground;
	public String _mCarColorRightForeground;
	public String _mComment;
	public String _mRouteEmptyTo;
	public Color _mRouteEmptyToBackgroundColor;

	public CarPicture _mCarPicture;

	/**
	 * Private, so a card can only be built with all of its values supplied.
	 */
	@SuppressWarnings ("unused")
	private CarCard()
	{
	}

	public CarCard
	(
		String carNumber,
		String road,
		ImageIcon roadImageIcon,
		String carType,
		String length,
		String carColorLeftBackground,
		String carColorRightBackground,
		String carColorLeftForeground,
		String carColorRightForeground,
		String comment,
		String routeEmptyTo,
		Color routeEmptyToBackgroundColor, 
		CarPicture carPicture
	)
	{
		_mCarNumber = carNumber;
		_mRoad = road;
		_mRoadImageIcon = roadImageIcon;
		_mCarType = carType;
		_mLength = length;
		_mCarColorLeftBackground = carColorLeftBackground;
		_mCarColorRightBackground = carColorRightBackground;
		_mCarColorLeftForeground = carColorLeftForeground;
		_mCarColorRightForeground = carColorRightForeground;
		_mComment = comment;
		_mRouteEmptyTo = routeEmptyTo;
		_mRouteEmptyToBackgroundColor = routeEmptyToBackgroundColor;
		_mCarPicture = carPicture;
	}

	public String getDisplayString()
	{
		// Uses the same road-space-number form as CarPicture.getKey, for example "ABC 1234".
		return _mRoad + " " + _mCarNumber;
	}

	public boolean isCaptiveService()
	{
		// _mRouteEmptyTo must be non-null; the match is exact, so "captive service" gives false.
		return _mRouteEmptyTo.compareTo(CAPTIVE_SERVICE) == 0;
	}

	public boolean haveRouteEmptyTo()
	{
		// Trims first, so a route of only spaces counts as absent.
		return (_mRouteEmptyTo.trim().isEmpty() == false);
	}

	public boolean haveComment()
	{
		return (_mComment.trim().isEmpty() == false);
	}
}
