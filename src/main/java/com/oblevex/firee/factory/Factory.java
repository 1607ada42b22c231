/*
 * Builds the app's particle effects on AndEngine: a single-point burst and a three-layer fire
 * spread along the bottom of the camera. Both read the camera size, the PARTICLE_FIRE2 region and
 * the vertex buffer manager from ResourcesManager, so its setup must run first. Every system is a
 * ColorParticleSystem whose setUserData takes a Color array and rebuilds its tint from it. The
 * fire wraps its layers in one Entity that forwards setUserData to each child and reports its
 * running time through getUserData, which the first layer uses to sway particles sideways.
 */
package com.oblevex.firee.factory;

import android.opengl.GLES20;

import com.oblevex.firee.data.Const;
import com.oblevex.firee.manager.ResourcesManager;
import com.oblevex.firee.manager.TexturesManager;
import com.oblevex.firee.psextra.AngularParticleInitializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public final class Factory
{

	/**
	 * Particle system whose tint can be replaced at runtime: subclasses turn the first two entries
	 * of a Color array into color modifiers. Until setUserData is called the system has no color
	 * initializer or modifiers.
	 */
	public abstract static class ColorParticleSystem extends SpriteParticleSystem
	{

		/**
		 * The current color initializer and modifiers, kept so that setUserData can remove them
		 * before adding the next set.
		 */
		protected ColorParticleInitializer colorInitializer;
		protected ColorParticleModifier[] colorModifiers;

		public ColorParticleSystem(IParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum,
				ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
		{
			super(pParticleEmitter, pRateMinimum, pRateMaximum, pParticlesMaximum, pTextureRegion, pVertexBufferObjectManager);
		}

		/**
		 * Must assign colorModifiers with non-null entries, because setUserData adds every entry
		 * right after this call.
		 */
		public abstract void setColorModifiers(Color[] pColors);

		/**
		 * pData must be a Color array; the subclasses here read indices 0 and 1. Removing the old
		 * initializer and modifiers first keeps repeated calls from stacking several tints on each
		 * new particle.
		 */
		@Override
		public void setUserData(Object pData)
		{
			if (colorModifiers != null)
			{
				for (ColorParticleModifier modifier : colorModifiers)
				{
					if (modifier != null) removeParticleModifier(modifier);
				}
			}
			if (colorInitializer != null)
			{
				removeParticleInitializer(colorInitializer);
			}
			final Color[] colors = (Color[]) pData;
			colorInitializer = new ColorParticleInitializer<Sprite>(colors[0]);
			addParticleInitializer(colorInitializer);
			setColorModifiers(colors);
			for (ColorParticleModifier modifier : colorModifiers)
			{
				addParticleModifier(modifier);
			}
		}
	}

	/**
	 * One-shot look: a point emitter at the camera center, 30 to 36 particles per second and at
	 * most 27 alive. With a 0.75 s life, 36 per second keeps about 27 alive, so the cap matches
	 * the top rate.
	 */
	public static ParticleSystem createBurstPS()
	{
		final TextureRegion textureRegion = ResourcesManager.getInstance().getTextureRegion(TexturesManager.PARTICLE_FIRE2);
		final float centerX = ResourcesManager.getInstance().getCameraWidth() * 0.5f;
		final float centerY = ResourcesManager.getInstance().getCameraHeight() * 0.5f;
		final ParticleSystem particleSystem = new ColorParticleSystem(new PointParticleEmitter(centerX, centerY), 30f, 36f, 27, textureRegion,
				ResourcesManager.getInstance().getVertexBufferObjectManager())
		{
			public void setColorModifiers(Color[] pColors)
			{
				final Color c1 = pColors[0];
				final Color c2 = pColors[1];
				final float r1 = c1.getRed();
				final float g1 = c1.getGreen();
				final float b1 = c1.getBlue();
				final float r2 = c2.getRed();
				final float g2 = c2.getGreen();
				final float b2 = c2.getBlue();
				// Goes from white to c1 in the first half second, then from c1 to c2 until the
				// particle expires at 0.75 s.
				this.colorModifiers = new ColorParticleModifier[] { new ColorParticleModifier(0.00f, 0.50f, 1, r1, 1, g1, 1, b1),
						new ColorParticleModifier(0.50f, 0.75f, r1, r2, g1, g2, b1, b2) };
			}

		};
		// Source alpha with GL_ONE as the destination factor adds particle color onto what lies
		// behind, so overlapping flames brighten.
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		particleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(1f));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-100f, 100f, -100f, 100f));
		// Sizes are given in pixels and divided by the region width; a region 128 px wide gives
		// scales of 0.5 to 1.
		particleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(64f / textureRegion.getWidth(), 128f / textureRegion.getWidth()));
		particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0f, 360f));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(0.75f));
		// Alpha goes from 1 to 0.6 over the first half second and reaches 0 at expiry, in step
		// with the color stages.
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.00f, 0.50f, 1, 0.6f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.50f, 0.75f, 0.6f, 0));
		particleSystem.setZIndex(Const.ZINDEX_MED);
		return particleSystem;
	}

	/**
	 * pSize changes only the main layer's emission rate and cap; the other two layers are fixed.
	 */
	public static Entity createFirePS(float pSize)
	{
		final Entity container = new Entity()
		{
			private float time;

			protected void onManagedUpdate(float pSecondsElapsed)
			{
				super.onManagedUpdate(pSecondsElapsed);
				time += pSecondsElapsed;
			}

			// Forwards the same Color array to each child, so one call recolors all three layers.
			@Override
			public void setUserData(Object pData)
			{
				for (int i = 0; i < getChildCount(); i++)
					getChildByIndex(i).setUserData(pData);
			}

			// Returns the elapsed time instead of stored data, as a boxed Float that the velocity
			// initializer below casts back.
			@Override
			public Object getUserData()
			{
				return time;
			}

		};
		container.setZIndex(Const.ZINDEX_MED);
		final TextureRegion textureRegion = ResourcesManager.getInstance().getTextureRegion(TexturesManager.PARTICLE_FIRE2);
		final float cameraWidth = ResourcesManager.getInstance().getCameraWidth();
		final float cameraHeight = ResourcesManager.getInstance().getCameraHeight();
		// Emitters span width plus height, wider than the camera, and sit at max(width, height) in
		// y; negative y velocities carry particles toward smaller y from there.
		final float spawnWidth = cameraWidth + cameraHeight;
		final float spawnOffsetY = Math.max(ResourcesManager.getInstance().getCameraWidth(), ResourcesManager.getInstance().getCameraHeight());
		// Example: pSize 1 gives 6, so 180 to 216 particles per second and a cap of (int)(36·6·2)
		// = 432. At 216 per second with a 1.75 s life, about 378 are alive at once, under the cap.
		final float offshootFactor = 3f + 3f * pSize;

		ParticleSystem particleSystem = new ColorParticleSystem(new RectangleParticleEmitter(0.5f * spawnWidth - textureRegion.getWidth() / 2,
				120f + spawnOffsetY, spawnWidth, 120f), 30f * offshootFactor, 36f * offshootFactor,
				(int) (36f * offshootFactor * 2f), textureRegion, ResourcesManager.getInstance().getVertexBufferObjectManager())
		{
			public void setColorModifiers(Color[] pColors)
			{
				final Color c1 = pColors[0];
				final Color c2 = pColors[1];
				final float r1 = c1.getRed();
				final float g1 = c1.getGreen();
				final float b1 = c1.getBlue();
				final float r2 = c2.getRed();
				final float g2 = c2.getGreen();
				final float b2 = c2.getBlue();
				// A single stage from c1 to c2 over the whole 1.75 s life, with no white start,
				// unlike the other layers.
				this.colorModifiers = new ColorParticleModifier[] { new ColorParticleModifier(0.00f, 1.75f, r1, r2, g1, g2, b1, b2) };
			}

		};
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		particleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(1f));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(0f, 400f, -500f, -600f)
		{
			// time is read when each particle spawns, so its horizontal speed is scaled by
			// sin(4πt), one cycle every 0.5 s. Example: at t = 0.125 s the factor is 1 and the
			// drawn velocity passes through unchanged; at t = 0.25 s it is 0 and particles move
			// straight in y.
			public void onInitializeParticle(Particle pParticle, float pVelocityX, float pVelocityY)
			{
				// sway the horizontal velocity over time
				final float time = (Float) container.getUserData();
				super.onInitializeParticle(pParticle, (float) (pVelocityX * Math.sin(4 * Math.PI * time)), pVelocityY);
			}

		});
		particleSystem
				.addParticleInitializer(new ScaleParticleInitializer<Sprite>(100f / textureRegion.getWidth(), 250f / textureRegion.getWidth()));
		particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0f, 360f));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.75f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.00f, 1f, 1, 0.6f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(1f, 1.75f, 0.6f, 0));
		container.attachChild(particleSystem);

		// Second layer: fixed rate of 20 to 32 and cap of 32, centered in x like the first layer
		// but 120 smaller in y, with shorter 1 s particles.
		particleSystem = new ColorParticleSystem(new RectangleParticleEmitter((spawnWidth - textureRegion.getWidth()) / 2, spawnOffsetY,
				spawnWidth, 120f), 20f, 32f, 32, textureRegion, ResourcesManager.getInstance().getVertexBufferObjectManager())
		{
			public void setColorModifiers(Color[] pColors)
			{
				final Color c1 = pColors[0];
				final Color c2 = pColors[1];
				final float r1 = c1.getRed();
				final float g1 = c1.getGreen();
				final float b1 = c1.getBlue();
				final float r2 = c2.getRed();
				final float g2 = c2.getGreen();
				final float b2 = c2.getBlue();
				this.colorModifiers = new ColorParticleModifier[] { new ColorParticleModifier(0.00f, 0.50f, 1, r1, 1, g1, 1, b1),
						new ColorParticleModifier(0.50f, 1.0f, r1, r2, g1, g2, b1, b2) };
			}

		};
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		particleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(1f));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-200f, 200f, -400f, -300f));
		// Starts 90 px wide, and the scale modifier below shrinks it to 60 px by the end of its 1
		// s life.
		particleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(90f / textureRegion.getWidth()));
		particleSystem.addParticleInitializer(new AngularParticleInitializer<Sprite>(0f, 60f));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.00f, 0.50f, 1, 0.75f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.50f, 1.00f, 0.75f, 0));
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0.00f, 1.00f, 90f / textureRegion.getWidth(), 60f
				/ textureRegion.getWidth()));
		container.attachChild(particleSystem);

		// Third layer: a few small sparks, 5 to 8 per second, emitted 60 smaller in y than the
		// second layer.
		particleSystem = new ColorParticleSystem(new RectangleParticleEmitter((spawnWidth - textureRegion.getWidth()) / 2, spawnOffsetY
				- 60f, spawnWidth, 120f), 5f, 8f, 14, textureRegion, ResourcesManager.getInstance().getVertexBufferObjectManager())
		{
			public void setColorModifiers(Color[] pColors)
			{
				final Color c1 = pColors[0];
				final Color c2 = pColors[1];
				final float r1 = c1.getRed();
				final float g1 = c1.getGreen();
				final float b1 = c1.getBlue();
				final float r2 = c2.getRed();
				final float g2 = c2.getGreen();
				final float b2 = c2.getBlue();
				this.colorModifiers = new ColorParticleModifier[] { new ColorParticleModifier(0.00f, 0.50f, 1, r1, 1, g1, 1, b1),
						new ColorParticleModifier(0.50f, 1.75f, r1, r2, g1, g2, b1, b2) };
			}

		};
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		particleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(1f));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-200f, 200f, -500f, -600f));
		particleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(20f / textureRegion.getWidth(), 40f / textureRegion.getWidth()));
		particleSystem.addParticleInitializer(new AngularParticleInitializer<Sprite>(0f, 360f));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.75f));
		// Stays fully opaque for the first second, then fades out by expiry at 1.75 s.
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(1f, 1.75f, 1, 0));
		container.attachChild(particleSystem);

		return container;
	}

}
