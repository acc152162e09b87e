package jp.pritelor.noen;

/**
 * What a slot hands to Yasai.append: the food number of the crop and where it starts walking.
 */
public class EntryInfo
{
	public int	_id	= 0;
	public int	_x	= 0;
	public int	_y	= 0;

	public EntryInfo( int id, int x, int y )
	{
		_id	= id;
		_x	= x;
		_y	= y;
	}
}
