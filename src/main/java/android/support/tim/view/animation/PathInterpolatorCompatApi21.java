/*
 * Builds Interpolator objects from a Path or from one or two Bézier control points. Each factory
 * looks up the platform PathInterpolator by name and calls its matching constructor through
 * reflection. If that throws an Exception, the error is logged and the same arguments go to
 * PathInterpolatorGingerbread, so a caller gets an Interpolator either way.
 */
package android.support.tim.view.animation;

import android.graphics.Path;
import android.view.animation.Interpolator;

import com.tencent.qphone.base.util.QLog;

public class PathInterpolatorCompatApi21
{
  private PathInterpolatorCompatApi21()
  {
  }

  // PathInterpolator is created by reflection; if that fails, the Gingerbread implementation is used instead.
  public static Interpolator create(Path path)
  {
    try
    {
      return (Interpolator)Class.forName("android.view.animation.PathInterpolator").getConstructor(new Class[] { Path.class }).newInstance(new Object[] { path });
    }
    catch (Exception e)
    {
      QLog.e("PathInterpolatorCompatApi21", QLog.USR, "-----create path exp:  " + e.toString());
    }
    // Reached only after the reflective call threw; the fallback is built from the same path.
    return new PathInterpolatorGingerbread(path);
  }

  /**
   * Two floats describe one control point of a quadratic curve.
   */
  public static Interpolator create(float controlX, float controlY)
  {
    try
    {
      // Float.TYPE selects the primitive float constructor, and newInstance unboxes the Float
      // arguments to match it.
      return (Interpolator)Class.forName("android.view.animation.PathInterpolator").getConstructor(new Class[] { Float.TYPE, Float.TYPE }).newInstance(new Object[] { Float.valueOf(controlX), Float.valueOf(controlY) });
    }
    catch (Exception e)
    {
      QLog.e("PathInterpolatorCompatApi21", QLog.USR, "-----create controlX controlY exp:  " + e.toString());
    }
    return new PathInterpolatorGingerbread(controlX, controlY);
  }

  /**
   * Four floats describe the two control points of a cubic curve.
   */
  public static Interpolator create(float controlX1, float controlY1, float controlX2, float controlY2)
  {
    try
    {
      return (Interpolator)Class.forName("android.view.animation.PathInterpolator").getConstructor(new Class[] { Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE }).newInstance(new Object[] { Float.valueOf(controlX1), Float.valueOf(controlY1), Float.valueOf(controlX2), Float.valueOf(controlY2) });
    }
    catch (Exception e)
    {
      QLog.e("PathInterpolatorCompatApi21", QLog.USR, "-----create controlX1 controlY1 exp:  " + e.toString());
    }
    return new PathInterpolatorGingerbread(controlX1, controlY1, controlX2, controlY2);
  }
}
