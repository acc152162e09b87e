package lib.system.Texture;

/**
 * Exponential ease-in: slow at first, fast at the end.
 */
public class EasingExpoIn
{
	public float ease(float t)
	{
		return (t <= 0) ? 0 : (float)Math.pow(2, 10 * (t - 1));
	}
}
