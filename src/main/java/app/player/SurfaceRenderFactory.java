/*
 * Chooses the render view for a video player from the global render type: a surface view, a GL
 * view that also takes the shader, matrix and player session, or otherwise a custom texture view.
 * The created view is stored in the inherited renderView field rather than returned.
 */
package app.player;

import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.render.view.GSYSurfaceView;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;
import com.dravator.gsyplayer.CustomGSYTextureView;

import app.surface.SurfaceCallbacks;
import app.render.RenderFactory;
import app.media.PlayerSession;

public class SurfaceRenderFactory extends RenderFactory {
    @Override
    public void createRenderView(Context context, ViewGroup parent, int renderSurfaceType, SurfaceCallbacks holder, MeasureHelper.MeasureFormVideoParamsListener listener, GSYVideoGLView.ShaderInterface renderer, float[] matrix,
                                 PlayerSession mMediaManager, int playType) {
        // Types 1 and 2 pick the surface and GL views; every other value falls through to the
        // texture view, which also receives the play type.
        if (GSYVideoType.getRenderType() == 1) {
            renderView =  GSYSurfaceView.addSurfaceView(context, parent, renderSurfaceType, holder, listener);
        } else if (GSYVideoType.getRenderType() == 2) {
            renderView =  GSYVideoGLView.addGLView(context, parent, renderSurfaceType, holder, listener, renderer, matrix, mMediaManager, playType);
        } else {
            renderView =  CustomGSYTextureView.addTextureView(context, parent, renderSurfaceType, holder, listener, playType);
        }
    }
}
