/*
 * Fluent holder for the settings a Layer reads when it loads. Each setter returns the same object
 * so calls can be chained, as in new LayerOptions(2f).opacity(0.5f). Layer.load copies the zIndex
 * and opacity values.
 */
package com.bradanor.velocityweather.Map;

import androidx.annotation.FloatRange;

public class LayerOptions<T extends LayerOptions>
{
    protected int maxAge = 24;
    protected float opacity = 1;
    protected float zIndex = 0.5f;

    public LayerOptions()
    {

    }

    public LayerOptions( @FloatRange( from = 0.0, to = Layer.MAX_ZINDEX ) float zIndex )
    {
        this.zIndex = zIndex;
    }


    public int getMaxAge()
    {
        return maxAge;
    }

    public float getOpacity()
    {
        return opacity;
    }

    public float getZIndex()
    {
        return zIndex;
    }

    public LayerOptions<? extends LayerOptions> maxAge( int age )
    {
        maxAge = age;
        return this;
    }

    public LayerOptions<? extends LayerOptions> opacity( @FloatRange( from = 0.0, to = 1.0 )
                                                             float opacity )
    {
        // Clamps to 0..1, so 1.5 becomes 1 and -0.3 becomes 0.
        this.opacity = Math.max( Math.min( opacity, 1f ), 0f );
        return this;
    }

    public LayerOptions<? extends LayerOptions> zIndex( @FloatRange( from = Layer.MIN_ZINDEX, to
                                                                    = Layer.MAX_ZINDEX )
                                                             float z )
    {
        // Stored as given, with no clamping to the annotated range.
        zIndex = z;
        return this;
    }
}
