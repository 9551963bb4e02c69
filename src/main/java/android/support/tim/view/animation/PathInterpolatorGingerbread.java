/*
 * All the sampling happens once, in the Path constructor, which fills two parallel arrays of x and
 * y values. Each getInterpolation call then only binary-searches the x array and blends the two
 * neighbouring y values. The two Bezier constructors just build a path from (0, 0) to (1, 1) and
 * delegate to the Path constructor, so every instance ends up with the same read-only table.
 */
package android.support.tim.view.animation;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

/**
 * An Interpolator that follows a path from (0, 0) to (1, 1), for platforms without
 * android.view.animation.PathInterpolator: the path is sampled once into points, and a time x
 * gives the y of the path at that x, between the two nearest points.
 */
public class PathInterpolatorGingerbread implements Interpolator
{
  /**
   * This is the arc-length step between samples: a path of length 1.5 gives (int)(1.5 / 0.002) + 1
   * = 751 points.
   */
  private static final float PRECISION = 0.002f;

  private final float[] mX;

  private final float[] mY;

  public PathInterpolatorGingerbread(Path path)
  {
    PathMeasure measure = new PathMeasure(path, false);
    float length = measure.getLength();
    int count = (int) (length / PRECISION) + 1;
    mX = new float[count];
    mY = new float[count];
    float[] position = new float[2];
    for (int i = 0; i < count; i++)
    {
      // Samples are spaced evenly along the path, and i = count - 1 lands exactly on its end. The
      // binary search needs the x values to rise, which holds only while the path never turns back
      // in x.
      measure.getPosTan(i * length / (count - 1), position, null);
      mX[i] = position[0];
      mY[i] = position[1];
    }
  }

  /** A quadratic Bézier curve with the one control point. */
  public PathInterpolatorGingerbread(float controlX, float controlY)
  {
    this(quad(controlX, controlY));
  }

  /** A cubic Bézier curve with the two control points. */
  public PathInterpolatorGingerbread(float controlX1, float controlY1, float controlX2, float controlY2)
  {
    this(cubic(controlX1, controlY1, controlX2, controlY2));
  }

  private static Path quad(float controlX, float controlY)
  {
    Path path = new Path();
    path.moveTo(0f, 0f);
    path.quadTo(controlX, controlY, 1f, 1f);
    return path;
  }

  private static Path cubic(float controlX1, float controlY1, float controlX2, float controlY2)
  {
    Path path = new Path();
    path.moveTo(0f, 0f);
    path.cubicTo(controlX1, controlY1, controlX2, controlY2, 1f, 1f);
    return path;
  }

  @Override
  public float getInterpolation(float t)
  {
    // Times outside the range 0 to 1 are clamped to the path's end values without searching.
    if (t <= 0f)
      return 0f;
    if (t >= 1f)
      return 1f;
    int low = 0;
    int high = mX.length - 1;
    // The loop narrows the range to two adjacent samples with mX[low] <= t < mX[high]; for 751
    // samples this takes about ten steps.
    while (high - low > 1)
    {
      int mid = (low + high) / 2;
      if (t < mX[mid])
        high = mid;
      else
        low = mid;
    }
    float span = mX[high] - mX[low];
    // Two samples at the same x would divide by zero, so in that case the lower sample's y is
    // returned.
    if (span == 0f)
      return mY[low];
    // For example, mX values of 0.4 and 0.5 with mY values of 0.2 and 0.6 and t = 0.45 give 0.2 +
    // 0.5 * 0.4 = 0.4.
    return mY[low] + (t - mX[low]) / span * (mY[high] - mY[low]);
  }
}
