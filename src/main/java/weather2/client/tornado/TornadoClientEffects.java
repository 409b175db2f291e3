/*
 * Runs the client-side storm effects once per tick. tickClient finds the nearest tornado-stage
 * storm and the nearest cyclone, combines tornado, cyclone and thunderstorm fog into one target,
 * and lets fogSmooth ease toward it; it then applies view shake, wind push and ground dust, all
 * driven by windVectorAt. The static fog, shake and closest-storm fields are written by tickClient
 * and read by the fog event handlers and the sound logic. tickTornadoSounds depends on
 * findClosestTornado having already run in the same tick. Wind comes from baseWind and
 * stormWindAt, which windVectorAt merges, and the instrument readout uses the same path.
 */
package weather2.client.tornado;

import CoroUtil.util.CoroUtilBlock;
import CoroUtil.util.Vec3;

import extendedrenderer.EventHandler;

import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import weather2.ClientTickHandler;
import weather2.CommonProxy;
import weather2.SoundRegistry;
import weather2.client.SceneEnhancer;
import weather2.client.radar.RadarReflectivity;
import weather2.client.sound.MovingSoundStreamingSource;
import weather2.config.ConfigTornado;
import weather2.util.WeatherUtilBlock;
import weather2.util.WeatherUtilEntity;
import weather2.weathersystem.WeatherManagerClient;
import weather2.weathersystem.storm.StormObject;
import weather2.weathersystem.storm.TornadoWind;
import weather2.weathersystem.storm.WeatherObject;
import weather2.weathersystem.wind.WindManager;

/*
 * İstemci-tarafı fırtına efektleri:
 *
 *   1) Ekran sisi        — hortum, hurricane ve gök gürültülü fırtına
 *      yakınlığına göre hedeflenir, yumuşakça yaklaşır.
 *   2) Kamera sarsıntısı — rüzgâr hızına orantılı bakış sallanması.
 *   3) Rüzgâr itmesi     — rüzgâr vektörü oyuncunun hareket hızına eklenir;
 *      havadayken daha güçlü.
 *   4) Zemin tozu        — yerden kalkan blok tozu hıza göre.
 *   5) Hortum sesleri ve alet (radar / anemometre) okumaları.
 */
@SideOnly(Side.CLIENT)
public class TornadoClientEffects {

	/**
	 * Singleton on the Forge event bus; it stays null until registerEarly or tickClient creates
	 * it, and the null check in both keeps it from being registered twice.
	 */
	public static TornadoClientEffects INSTANCE = null;

	// ===== Duyarlı, yumuşak sis/kara =====
	// fogTarget + fogSmooth: hedef yakınlıktan türer, fogSmooth ona yavaşça yaklaşır/uzaklaşır
	public static float fogTarget = 0f;
	/**
	 * Read by fogBlocked and the fog handlers; a value of 0.005 or less turns the custom fog off.
	 */
	public static float fogSmooth = 0f;
	/**
	 * Offsets added in the previous tick, kept so the next tick can subtract them before adding
	 * new ones.
	 */
	private static float shakeYaw = 0f, shakePitch = 0f;
	private static boolean playerOutside = true; // dış hava açığa maruz mu (20 tikte bir güncellenir)
	/**
	 * Wall-clock milliseconds of the last instrument readout, used for the 400 ms click throttle.
	 */
	private static long lastReadoutTime = 0L;
	private static Random rand = new Random();

	// ===== En yakın hortum (tüm ses mantığı bunun üzerinden) =====
	public static StormObject closestTornado = null;
	/**
	 * Recomputed on every tickClient and set to false before the check, so it clears when no
	 * cyclone is in range.
	 */
	public static boolean playerInCycloneEye = false; // oyuncu hurricane gözünde mi
	/**
	 * 99999 means no tornado was found; findClosestTornado resets it each tick.
	 */
	public static double closestTornadoDist = 99999;
	// Radar ikon sprite'ları.
	public static TextureAtlasSprite radarIconCloud, radarIconHailNew;

	/**
	 * Whichever of this method and tickClient runs first creates and registers the instance.
	 */
	public static void registerEarly()
	{
		if (INSTANCE == null) {
			INSTANCE = new TornadoClientEffects();
			MinecraftForge.EVENT_BUS.register(INSTANCE);
		}
	}

	// ================= TEXTURE (radar ikonları) =================

	@SubscribeEvent
	public void onTextureStitch(TextureStitchEvent.Pre event) {
		try {
			// Registered during the pre-stitch event; if this throws, the trace is printed and the
			// fields keep their previous values.
			radarIconCloud = event.getMap().func_174942_a(new ResourceLocation("weather2", "radar/radar_icon_cloud"));
			radarIconHailNew = event.getMap().func_174942_a(new ResourceLocation("weather2", "radar/radar_icon_hail_addon"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ================= TİK (sis + itme + sarsıntı) =================
	// Örnek henüz kaydedilmemişse burada da kaydedilir.

	public static void tickClient(World world) {
	  // The whole tick is wrapped, so an exception prints a trace and skips every step after the
	  // failing one for that tick.
	  try {
		if (INSTANCE == null) {
			INSTANCE = new TornadoClientEffects();
			MinecraftForge.EVENT_BUS.register(INSTANCE);
		}
		Minecraft mc = Minecraft.func_71410_x();
		EntityPlayerSP player = mc.field_71439_g;
		// Returning here leaves fog, shake and push state untouched until a later tick gets past
		// this check.
		if (player == null || world == null || mc.func_147113_T()) {
			return;
		}

		// ===== Yıldırım sesleri/flaşı (kendi alt sistemi) =====
		LightningEffects.tickClient(world);

		// Bulutlar Client_CloudRenderDistance kadar uzağa kadar render olsun.
		EventHandler.particleFarPlane = Math.max(64, ConfigTornado.Client_CloudRenderDistance) + 96.0F;

		// Bulut parçacıklarını saydam katmandan (su) sonra çiz.
		EventHandler.particlesAfterTranslucent = ConfigTornado.Client_CloudsAfterWater;

		// Kendi sisimiz devrede değilken ve sis başka yerden yönetilmiyorken parçacık sisini genişlet.
		EventHandler.particleFogExtend = fogSmooth < 0.01F
				&& !SceneEnhancer.isFogOverridding();

		// En yakın hortumu bul (ses ve sis bunu kullanır).
		findClosestTornado(player);

		// Only sound depends on this flag; findClosestTornado has already run because fog also
		// reads closestTornado.
		if (ConfigTornado.Storm_Tornado_LoudInside) {
			tickTornadoSounds(player);
		}

		// Hortumun evresi ve taban yarıçapı (görsel veri yoksa evreden tahmin edilir).
		StormObject tornado = closestTornado;
		int stage = 0;
		double baseR = 10.0;
		if (tornado != null) {
			// The stage is the offset from STATE_FORMING, clamped to 0..5; for example, an
			// intensity 7 above forming becomes stage 5.
			stage = Math.max(0, Math.min(5, tornado.levelCurIntensityStage - StormObject.STATE_FORMING));
			// Fallback radius when there is no visual data: stage 0 gives 2.5, and stage 3 gives
			// (10+24)/2 = 17.
			baseR = tornado.tornadoVisualsExtra != null && tornado.tornadoVisualsExtra.lastBaseR > 0
					? tornado.tornadoVisualsExtra.lastBaseR : (stage == 0 ? 5 : 10 + stage * 8) / 2.0;
		}
		// Exposure is refreshed only when func_82737_E is a multiple of 20; between refreshes the
		// cached playerOutside value is used.
		if (world.func_82737_E() % 20 == 0) {
			playerOutside = WeatherUtilEntity.isEntityOutside(player);
		}

		// Hortum sisi: sis halkasının dışından 50 blok içinde doğrusal olarak artar.
		float clFog = 0;
		if (ConfigTornado.Storm_Tornado_ScreenFog && tornado != null
				&& TornadoVisualsExtra.stormHasFog(tornado)) {
			// Fog starts just outside the fog ring; for example, baseR 17 at stage 3 gives
			// fogStart = 18.7 + 4 + ring width.
			double fogStart = baseR * 1.1 + 4.0 + TornadoVisualsExtra.getFogRingWidth(stage);
			// The proximity term is 1 inside fogStart, 0.5 at 25 blocks beyond it and 0 from 50
			// blocks beyond; at stage 3 it is scaled by 0.35 + 0.39 = 0.74 and by
			// tornadoFogFactor.
			clFog = (float) (Math.max(0.0, Math.min(1.0, 1.0 - (closestTornadoDist - fogStart) / 50.0)) * (0.35 + 0.13 * stage)
					* TornadoVisualsExtra.tornadoFogFactor(tornado));
			// Each fog source is halved when the cached exposure check says the player is not
			// outside.
			if (!playerOutside) clFog *= .5f;
		}

		// Hurricane gözü: oyuncu göz boşluğundayken sis azalır.
		StormObject cyclone = findClosestCyclone(player);
		double cycloneDistM = 99999;
		playerInCycloneEye = false;
		if (cyclone != null) {
			double dx = cyclone.pos.xCoord - player.field_70165_t;
			double dz = cyclone.pos.zCoord - player.field_70161_v;
			cycloneDistM = Math.sqrt(dx * dx + dz * dz);
			double eyeR = TornadoWind.getCycloneEyeRadius(cyclone);
			// The player only counts as in the eye when an eye exists and they are inside 95% of
			// its radius.
			playerInCycloneEye = eyeR > 0 && cycloneDistM < eyeR * 0.95;
		}

		// Hurricane sisi: gözde düşük, göz duvarında en yoğun, dış bantlarda azalarak söner.
		if (ConfigTornado.Storm_Tornado_ScreenFog && cyclone != null) {
			int category = TornadoWind.getCycloneCategory(cyclone);
			double eyeR = TornadoWind.getCycloneEyeRadius(cyclone);
			double wallOuter = TornadoWind.getCycloneWallOuter(cyclone);
			// Size is floored at 60 so that small cyclones still get usable band widths.
			double size = Math.max(60.0, cyclone.size);
			// For example, wallOuter 100 and size 150 give max(180, 135) = 180 for the outer edge
			// of the bands.
			double bandOuter = Math.max(wallOuter + 80.0, size * 0.9);
			float ring;
			if (eyeR > 0 && cycloneDistM < eyeR) {
				// Low in the eye and rising steeply toward the wall; at half the eye radius this
				// gives 0.7 × 0.0625 ≈ 0.044.
				ring = (float) (0.7 * Math.pow(cycloneDistM / eyeR, 4.0));
			} else if (cycloneDistM <= wallOuter) {
				// The wall is at full strength when there is an eye, and 0.9 for an eyeless
				// cyclone.
				ring = eyeR > 0 ? 1.0f : 0.9f;
			} else if (cycloneDistM <= bandOuter) {
				// Fog falls linearly across the bands, from 0.9 at the wall to 0.75 at bandOuter.
				ring = (float) (0.9 - 0.15 * (cycloneDistM - wallOuter) / (bandOuter - wallOuter));
			} else {
				// Beyond the bands it fades from 0.75 to 0 over max(40, 0.4 × size) blocks; size
				// 150 fades over 60 blocks.
				ring = (float) Math.max(0.0, 0.75 * (1.0 - (cycloneDistM - bandOuter) / Math.max(40.0, size * 0.4)));
			}
			// Category raises the peak; category 3 scales the ring by 0.88.
			float cyFog = ring * (float) (0.7 + 0.06 * category);
			if (!playerOutside) cyFog *= .5f;
			// Sources are not added together; the strongest one sets the target.
			if (cyFog > clFog) clFog = cyFog;
		}

		// Hortumsuz arazi fırtınalarının yumuşak sisi.
		if (ConfigTornado.Storm_Tornado_ScreenFog) {
			float tsNow = thunderstormFog(player);
			if (!playerOutside) tsNow *= .5f;
			if (tsNow > clFog) clFog = tsNow;
		}

		fogTarget = clFog;
		// Each tick closes 2% of the gap; from 0 toward 0.74 the first tick reaches about 0.0148,
		// so a change takes roughly 50 ticks to mostly settle.
		fogSmooth += (fogTarget - fogSmooth) * 0.02f;
		// Snapping to exactly zero stops a tiny tail from lingering after all fog sources are
		// gone.
		if (Math.abs(fogSmooth) < 0.001f && fogTarget == 0f) {
			fogSmooth = 0f;
		}

		// ===== Sürekli rüzgâr sistemi: fizik itme + sarsıntı =====
		player.field_70177_z -= shakeYaw; // önceki tikin sarsıntısını geri al
		player.field_70125_A -= shakePitch;
		shakeYaw = 0f;
		shakePitch = 0f;
		// The result is {mph, dirX, dirZ}; the direction is a unit vector.
		double[] wv = windVectorAt(world, player.field_70165_t, player.field_70163_u, player.field_70161_v);
		// Exposure is tested one block above the player's position; when covered, mph becomes 0
		// but the direction is kept, so both the shake and push thresholds fail.
		if (!TornadoWind.isExposed(world, new BlockPos(player.field_70165_t, player.field_70163_u + 1, player.field_70161_v))) {
			wv = new double[]{0, wv[1], wv[2]}; // kapalı alan: itme/sarsıntı yok
		}

		// ===== Kamera sarsıntısı (bakışa; rüzgâr hızına orantılı) =====
		if (ConfigTornado.Storm_Tornado_ScreenShake && wv[0] > 40) {
			// Example: 90 mph gives 1.6 × 0.5^1.3 ≈ 0.65 before the strength setting; the curve is
			// capped at 3.5.
			float amp = (float) Math.min(3.5, 1.6 * Math.pow((wv[0] - 40) / 100.0, 1.3))
					* (float) ConfigTornado.Storm_Tornado_ScreenShakeStrength;
			if (amp > 0f) {
				shakeYaw = (rand.nextFloat() * 2 - 1) * amp;
				shakePitch = (rand.nextFloat() * 2 - 1) * amp * .7f;
				// The pitch offset is dropped for this tick if it would carry pitch beyond ±90.
				if (player.field_70125_A + shakePitch > 90 || player.field_70125_A + shakePitch < -90) {
					shakePitch = 0;
				}
				// Applied here and subtracted again at the start of the next tick.
				player.field_70177_z += shakeYaw;
				player.field_70125_A += shakePitch;
			}
		}

		// ===== Fiziksel itme (yalnız dışarıda, uçmayan ve yaratıcı modda olmayan oyuncu) =====
		if (ConfigTornado.Storm_Wind_PushPlayers && playerOutside
				&& !player.field_71075_bZ.field_75100_b && !player.field_71075_bZ.field_75098_d) {
			double mph = wv[0];
			double start = ConfigTornado.Storm_Wind_PushStartMph;
			if (mph > start) {
				// The push grows with the difference of squares; with start 40, 90 mph and
				// strength 1 it is 0.0035 × 6500 / 1000 ≈ 0.0228, capped at 0.16.
				double push = Math.min(.16, .0035 * (mph * mph - start * start) / 1000.0 * ConfigTornado.Storm_Wind_PushStrength);
				// Applies the 1.5× factor whenever field_70122_E is false.
				if (!player.field_70122_E) {
					push *= 1.5; // havadayken daha güçlü
				}
				// Because the direction is a unit vector, the push is added to the motion fields
				// along the wind heading.
				player.field_70159_w += wv[1] * push;
				player.field_70179_y += wv[2] * push;
			}
		}
		// ===== Zemin tozu =====
		if (ConfigTornado.Storm_Wind_GroundParticles) {
			spawnGroundDust(world, player);
		}
	  } catch (Exception e) { e.printStackTrace(); }
	}

	// Hortumsuz, yerleşik arazi fırtınalarının bulutu altında yumuşak sis;
	// yoğunluk fırtınanın sis seviyesine göre (1 = hafif, 2 = koyu).

	public static float thunderstormFog(EntityPlayerSP p) {
		WeatherManagerClient m = ClientTickHandler.weatherManager;
		if (m == null) return 0;
		float best = 0;
		List<WeatherObject> list = m.getStormObjects();
		for (int i = 0; i < list.size(); i++) {
			WeatherObject wo = list.get(i);
			if (!(wo instanceof StormObject)) continue;
			StormObject s = (StormObject) wo;
			// Only live land storms at thunder stage or above in layer 0 contribute.
			if (s.isDead || s.stormType != StormObject.TYPE_LAND
					|| s.levelCurIntensityStage < StormObject.STATE_THUNDER
					|| s.layer != 0) continue;
			int fl = TornadoWind.stormFogLevel(s);
			// Fog level 0 means the storm adds no fog.
			if (fl == 0) continue;
			double dx = s.pos.xCoord - p.field_70165_t;
			double dz = s.pos.zCoord - p.field_70161_v;
			double d = Math.sqrt(dx * dx + dz * dz);
			// For example, size 100 gives a radius of 85 blocks.
			double rad = Math.max(60.0, s.size) * 0.85; // fırtına bulutunun yarıçapı
			if (d > rad) continue;
			// The falloff is 1 at the center, 0.75 at half the radius and 0 at the edge.
			double edge = 1.0 - Math.pow(d / rad, 2.0); // kenara doğru yumuşak falloff
			// Level 2 peaks at 0.75 and other levels at 0.4; high-wind storms add 0.08, and the
			// strongest storm wins.
			float f = (fl == 2) ? 0.75f : 0.4f;
			if (s.levelCurIntensityStage >= StormObject.STATE_HIGHWIND) {
				f += 0.08f;
			}
			best = Math.max(best, (float) (edge * f));
		}
		return best;
	}

	// Oyuncuya en yakın, menzil içindeki canlı hurricane.

	public static StormObject findClosestCyclone(EntityPlayerSP p) {
		WeatherManagerClient m = ClientTickHandler.weatherManager;
		if (m == null) return null;
		StormObject best = null;
		double bestD = 99999;
		List<WeatherObject> wol = m.getStormObjects();
		for (int i = 0; i < wol.size(); i++) {
			WeatherObject wo = wol.get(i);
			if (!(wo instanceof StormObject)) continue;
			StormObject s = (StormObject) wo;
			if (s.isDead || !TornadoWind.isCyclone(s)) continue;
			double dx = s.pos.xCoord - p.field_70165_t;
			double dz = s.pos.zCoord - p.field_70161_v;
			double dd = Math.sqrt(dx * dx + dz * dz);
			// The range is twice max(60, size), so size 80 reaches 160 blocks; the strict
			// comparison keeps the earlier storm on a tie.
			if (dd < bestD && dd < Math.max(60.0, s.size) * 2.0) {
				bestD = dd;
				best = s;
			}
		}
		return best;
	}

	// ===== Hortum ses segmentleri =====
	// Her segmentin süresi (ms) tutulur; bitince sıradaki segment çalınır.

	private static final String[] DESTRUCTION = { "streaming.destruction","streaming.destruction_0_","streaming.destruction_1_",
			"streaming.destruction_2_","streaming.destruction_s",};
	/**
	 * Lengths in ms, in the same order as DESTRUCTION; each index into these arrays must stay
	 * within DESTRUCTION's length.
	 */
	private static final long[] DESTRUCTION_MS = { 7614, 2515, 2580, 2741, 4111 };
	/**
	 * Length of the far-storm loop, used to schedule when it is replayed.
	 */
	private static final long STORM_FAR_MS = 37276;

	private static final String[] WIND_CLOSE = { "streaming.addon_wind_close",  "streaming.addon_wind_close_0_",
			"streaming.addon_wind_close_1_",  "streaming.addon_wind_close_2_", };
	private static final long[] WIND_CLOSE_MS = { 37241, 4698, 7324, 6426 };
	/**
	 * Cursors step through their arrays and wrap to 0; they are reset when the sound target
	 * changes or the player leaves close range.
	 */
	private static int windCloseIdx = 0, destructionIdx = 0;
	private static long windCloseNext = 0, destructionNext = 0, farNext = 0;
	private static StormObject soundStorm = null;

	// Hortumun etkin yarıçapı (en az 4 blok).

	public static double tornadoRadius(StormObject s) {
		// Half the helper's base size, or 5 when there is no helper.
		double rad = s.tornadoHelper != null ? s.tornadoHelper.getTornadoBaseSize() / 2.0 : 5.0;
		// görsel taban yarıçapı daha büyükse onu kullan
		if (s.tornadoVisualsExtra != null && s.tornadoVisualsExtra.lastBaseR > rad) {
			rad = s.tornadoVisualsExtra.lastBaseR;
		}
		// For example, a helper base of 6 gives 3 and no visual radius, so the floor raises it to
		// 4.
		return Math.max(4.0, rad);
	}

	// Yakın (yıkım + rüzgâr) seslerinin duyulduğu menzil.
	public static double destructionRange(StormObject s) {
		// For example, radius 10 gives 64 blocks.
		return tornadoRadius(s) * 2.4 + 40.0;
	}

	// Uzak fırtına sesinin duyulduğu menzil.
	public static double farRange(StormObject s){
	// For example, radius 10 gives 165 blocks.
	return 140.0 + tornadoRadius(s) * 2.5;
	}

	// Uzak fırtına sesi: menzilin son %15'inde sessizleşir.

	public static class StormFarSound extends MovingSoundStreamingSource {
		private final StormObject farStorm;
		private final float range;

		public StormFarSound(StormObject target, SoundEvent event, float maxDist) {
			super(target, event, SoundCategory.WEATHER, 1.0F, 1.0F, maxDist);
			this.farStorm = target;
			this.range = maxDist;
			// Running the update once in the constructor sets the volume before the sound first
			// plays.
			func_73660_a();
		}

		@Override
		public void func_73660_a() {
			super.func_73660_a();
			EntityPlayerSP p = Minecraft.func_71410_x().field_71439_g;
			if (p == null || farStorm == null || range <= 0)
				return;
			double dx = farStorm.pos.xCoord - p.field_70165_t;
			double dz = farStorm.pos.zCoord - p.field_70161_v;
			double d = Math.sqrt(dx * dx + dz * dz);
			double v = 1.0;
			// With range 165, d = 140 gives about 1.01 (full volume), d = 157.5 gives about 0.30,
			// and anything past the range clamps to 0.
			double fadeIn = (range - d) / (range * 0.15);
			if (fadeIn < 1.0) {
				v *= Math.max(0.0, fadeIn);
			}
			// The volume is scaled by Storm_Lightning_SoundVolume and capped at 1.
			field_147662_b = (float) Math.min(1.0, v * ConfigTornado.Storm_Lightning_SoundVolume);
		}
	}

	/**
	 * En yakın arazi hortumu için yakın (yıkım + rüzgâr) ve uzak ses döngülerini
	 * sırayla çalar; hata olursa 5 saniye bekler.
	 */
	private static void tickTornadoSounds(EntityPlayerSP p) {
		StormObject s = closestTornado;
		long now = System.currentTimeMillis();

		// This clears soundStorm and destructionIdx only; the other cursors are reset when a new
		// target appears.
		if (s == null || s.stormType != StormObject.TYPE_LAND) {
			soundStorm = null;
			destructionIdx = 0;
			return;
		}
		// A new target resets every cursor and timer, so its loops start right away.
		if (s != soundStorm) {
			soundStorm = s;
			destructionIdx = 0;
			windCloseIdx = 0;
			windCloseNext = 0;
			destructionNext = 0;
			farNext = 0;
		}

		double d = closestTornadoDist;
		// A lower pitch plays longer, so waits are divided by pitch; for example, 7614 / 0.8 − 60
		// = 9457 ms.
		float pitch = TornadoWind.getEFStage(s) >= 3 ? 0.8f : 1.0f; // EF3+ : daha pes
		double closeRange = destructionRange(s), outer = farRange(s);

		try {
			if (d < closeRange) {
				if (now >= destructionNext) {
					SoundEvent event = SoundRegistry.get(DESTRUCTION[destructionIdx]);
					if (event != null) {
						MovingSoundStreamingSource source = new MovingSoundStreamingSource(s, event,
								SoundCategory.WEATHER, 1.0F, pitch, (float) closeRange);
						Minecraft.func_71410_x().func_147118_V().func_147682_a(source);
					}
					// The 60 ms overlap starts the next segment just before the current one ends;
					// the index wraps back to the first segment.
					destructionNext = now + (long) (DESTRUCTION_MS[destructionIdx] / pitch) - 60;
					destructionIdx = (destructionIdx + 1) % DESTRUCTION.length;
				}
				if (now >= windCloseNext) {
					SoundEvent event = new SoundEvent(new ResourceLocation("weather2", WIND_CLOSE[windCloseIdx]));
					MovingSoundStreamingSource source = new MovingSoundStreamingSource(s, event,
							SoundCategory.WEATHER, 1.0F, pitch, (float) closeRange);
					Minecraft.func_71410_x().func_147118_V().func_147682_a(source);
					windCloseNext = now + (long) (WIND_CLOSE_MS[windCloseIdx] / pitch) - 60;
					windCloseIdx = (windCloseIdx + 1) % WIND_CLOSE.length;
				}
			} else {
				// Leaving close range resets the close loops so they restart from their first
				// segments when the player comes back.
				destructionIdx = 0;
				destructionNext = 0;
				windCloseIdx = 0;
				windCloseNext = 0;
			}
			if (d < outer) {
				if (now >= farNext) {
					SoundEvent event = new SoundEvent(new ResourceLocation("weather2", "streaming.storm_far"));
					StormFarSound sound = new StormFarSound(s, event, (float) outer);
					Minecraft.func_71410_x().func_147118_V().func_147682_a(sound);
					// The 150 ms overlap replays the far loop just before it ends.
					farNext = now + STORM_FAR_MS - 150;
				}
			} else {
				farNext = 0;
			}
		} catch (Exception e) {
			// Any exception postpones all three loops by 5 seconds instead of retrying on every
			// tick.
			destructionNext = now + 5000;
			windCloseNext = now + 5000;
			farNext = now + 5000;
		}
	}

	private static void findClosestTornado(EntityPlayerSP p) {
		// Reset before the scan, so a missing manager or no match leaves the "none" state.
		closestTornado = null;
		closestTornadoDist = 99999;
		WeatherManagerClient m = ClientTickHandler.weatherManager;
		if (m == null) return;
		List<WeatherObject> list = m.getStormObjects();
		for (int i = 0; i < list.size(); i++) {
			WeatherObject wo = list.get(i);
			if (!(wo instanceof StormObject)) continue;
			StormObject s = (StormObject) wo;
			// Only live storms that report tornado-forming or a later stage qualify; on equal
			// distance the first one in the list is kept.
			if (s.isDead || !s.isTornadoFormingOrGreater()) continue;
			double dx = s.pos.xCoord - p.field_70165_t;
			double dz = s.pos.zCoord - p.field_70161_v;
			double d = Math.sqrt(dx * dx + dz * dz);
			if (d < closestTornadoDist) {
				closestTornadoDist = d;
				closestTornado = s;
			}
		}
	}

	// ================= SIS GATING HELPER'ı =================

	// Sis çok zayıfsa, başka yerden yönetiliyorsa, kamera sıvı içindeyse
	// ya da bir hata olursa kendi sisimizi uygulamayız.
	private static boolean fogBlocked() {
		// Values up to 0.005 skip custom fog entirely, which matches the snap-to-zero in
		// tickClient.
		if (fogSmooth <= .005f) return true;
		try {
			if (SceneEnhancer.isFogOverridding()) return true;
			Minecraft mc = Minecraft.func_71410_x();
			if (ActiveRenderInfo.func_186703_a(mc.field_71441_e, mc.func_175606_aa(), 1.0F)
					.func_185904_a().func_76224_d()) return true; // sıvı içinde
		} catch (Exception e) { return true; }
		return false;
	}

	// ================= OVERLAY + SİS =================

	@SubscribeEvent
	public void onOverlay(RenderGameOverlayEvent.Post event) {
		try {
			// Drawing only for the ALL element type renders the lightning overlay once per frame
			// pass.
			if (event.getType() == RenderGameOverlayEvent.ElementType.ALL) LightningEffects.renderOverlay();
		} catch (Exception e) { e.printStackTrace(); }
	}

	@SubscribeEvent
	public void onFogColors(EntityViewRenderEvent.FogColors event) {
		if (fogBlocked()) return;
		// The grey level ranges from 0.08 to 0.63 with the func_72971_b value; green and blue get
		// small extra tints below.
		float f = .08f + .55f * Minecraft.func_71410_x().field_71441_e.func_72971_b(1.0F);
		float m = Math.min(1f, fogSmooth);
		// A linear blend toward the target; for example, red 0.8, f 0.3 and m 0.5 give 0.55.
		event.setRed(event.getRed() + (f - event.getRed()) * m);
		event.setGreen(event.getGreen() + (f + .01f - event.getGreen()) * m);
		event.setBlue(event.getBlue() + (f + .03f - event.getBlue()) * m);
	}

	@SubscribeEvent
	public void onFogRender(EntityViewRenderEvent.RenderFogEvent event) {
		if (fogBlocked()) return;
		float s = Minecraft.func_71410_x().field_71474_y.field_151451_c * 16;
		float m = Math.min(1f, fogSmooth);
		// Example: s = 192 and m = 0.5 give an end of 104 and a start of 72; at m = 1 the fog runs
		// from 0 to 16.
		float e = s + (16 - s) * m;          // sis bitişi görüş mesafesinden 16 bloğa iner
		float st = s * .75f + (0 - s * .75f) * m;
		GlStateManager.func_187430_a(GlStateManager.FogMode.LINEAR);
		GlStateManager.func_179102_b(st);
		GlStateManager.func_179153_c(e);
	}

	// ================= RADAR / ALET :: sağ tıkla okuma =================

	@SubscribeEvent
	public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		try {
			World world = event.getWorld();
			// Returns unless field_72995_K is true.
			if (world == null || !world.field_72995_K) return;

			Block block = world.func_180495_p(event.getPos()).func_177230_c();
			boolean radar = block == CommonProxy.blockWeatherForecast
					|| (CommonProxy.blockAdvancedRadar != null && block == CommonProxy.blockAdvancedRadar);
			boolean meter = block == CommonProxy.blockAnemometer || block == CommonProxy.blockWindVane;
			if (!radar && !meter) return;

			long now = System.currentTimeMillis();
			// The 400 ms throttle is shared by all instruments, so rapid clicks on different
			// blocks are limited too.
			if (now - lastReadoutTime < 400) return; // tekrar tıklamayı sınırla
			lastReadoutTime = now;

			EntityPlayer pl = event.getEntityPlayer();
			String msg;
			if (radar) {
				// radar görüntü modunu değiştir
				boolean reflectivity = RadarReflectivity.toggle(event.getPos());
				msg = "§bRadar mode: §f" + (reflectivity ? "Reflectivity (dBZ)" : "Logo");
			} else {
				Vec3 at = new Vec3(event.getPos().func_177958_n() + 0.5,
						event.getPos().func_177956_o() + 0.5, event.getPos().func_177952_p() + 0.5);
				// kapalı alandaki alet rüzgâr ölçmez
				double mph = TornadoWind.isExposed(world, event.getPos()) ? measureWindMph(world, at) : 0;
				msg = "§bWind: §f" + Math.round(mph) + " mph";
			}
			pl.func_145747_a(new TextComponentString(msg));
		} catch (Exception e) { e.printStackTrace(); }
	}

	// ================= MERKEZÎ RÜZGÂR KAYNAĞI =================
	// Küresel rüzgâr (varsa rüzgâr hamlesi): {mph, yön x, yön z}.
	public static double[] baseWind() {
		WeatherManagerClient m = ClientTickHandler.weatherManager;
		// With no manager, the default is 0 mph heading along +z.
		if (m == null || m.windMan == null) return new double[]{0, 0, 1};
		WindManager wm = m.windMan;
		// A gust replaces both speed and angle while windTimeGust is positive.
		float spd = (wm.windTimeGust > 0) ? wm.windSpeedGust : wm.windSpeedGlobal;
		float ang = (wm.windTimeGust > 0) ? wm.windAngleGust : wm.windAngleGlobal;
		// Angle 0 gives direction (0, 1), and 90 gives about (-1, 0); mph is speed × 22.
		return new double[]{spd * 22, -Math.sin(Math.toRadians(ang)), Math.cos(Math.toRadians(ang))};
	}

	// Fırtına rüzgârı: {mph, yön x, yön z, hurricane içinde mi (1/0)}.
	// Önce menzildeki ilk hurricane, sonra daha güçlüyse diğer fırtınalar.
	public static double[] stormWindAt(double x, double z){
		double mph=0,dx=0,dz=1,cyclone=0;
		WeatherManagerClient m=ClientTickHandler.weatherManager;
		if(m!=null){
			List<WeatherObject> list=m.getStormObjects();
			// The first cyclone in the list that is in range and more than 0.5 blocks from its
			// center wins, and the loop breaks.
			for(int i=0;i<list.size();i++)if(list.get(i) instanceof StormObject){StormObject s=(StormObject)list.get(i);
			if(s.isDead||!TornadoWind.isCyclone(s))continue;
			double ex=x-s.pos.xCoord,ez=z-s.pos.zCoord,ed=Math.sqrt(ex*ex+ez*ez);
			if(ed<Math.max(60.0,s.size)*2.0&&ed>.5){
				mph=TornadoWind.getCycloneWindMphAt(s,x,z);double radialX=ex/ed,radialZ=ez/ed;
				// The direction is tangent to the radius with a 0.25 inward pull; radial (1, 0)
				// gives (-0.25, 1) before normalizing.
				dx=-radialZ-radialX*.25;dz=radialX-radialZ*.25;cyclone=1;break;}}
			for(int i=0;i<list.size();i++){if(!(list.get(i) instanceof StormObject))continue;StormObject s=(StormObject)list.get(i);
			// Other storms replace the wind only when stronger, with a 0.35 inward pull; the
			// cyclone flag keeps its value.
			if(s.isDead||TornadoWind.isCyclone(s))continue;
			double sMph=TornadoWind.getStormWindMphAt(s,x,z);
			// Flooring the distance at 0.5 avoids dividing by zero at a storm's center.
			if(sMph>mph){mph=sMph;double ex=x-s.pos.xCoord,ez=z-s.pos.zCoord,ed=Math.max(.5,Math.sqrt(ex*ex+ez*ez));
			double radialX=ex/ed,radialZ=ez/ed;dx=-radialZ-radialX*.35;dz=radialX-radialZ*.35;}}
		}
		// Normalizes to unit length; a near-zero vector is left as it is.
		double len=Math.sqrt(dx*dx+dz*dz);if(len>1e-4){dx/=len;dz/=len;}
		return new double[]{mph,dx,dz,cyclone};
	}

	// Verilen noktadaki rüzgâr: hurricane içindeyse ya da fırtına rüzgârı daha güçlüyse
	// fırtına rüzgârı, değilse küresel rüzgâr.

	public static double[] windVectorAt(World world, double x, double y, double z) {
		double[] b = baseWind(), sw = stormWindAt(x, z);
		// Global wind is used unless a cyclone was in range or a storm blows harder.
		if (!(sw[3] > .5) && !(sw[0] > b[0])) return b;
		return new double[]{sw[0], sw[1], sw[2]};
	}

	// ===== ZEMİN TOZU: oyuncu çevresinde rastgele noktalarda, rüzgâr yönünde blok tozu.
	private static void spawnGroundDust(World world, EntityPlayerSP p) {
		double start = ConfigTornado.Storm_Wind_GroundParticlesMph;
		// Samples random points 2 to 24 blocks from the player, each using its own local wind.
		for (int k = 0; k < 8; k++) {
			double ang = rand.nextDouble() * Math.PI * 2;
			double dist = 2 + rand.nextDouble() * 22;
			double px = p.field_70165_t + Math.cos(ang) * dist;
			double pz = p.field_70161_v + Math.sin(ang) * dist;
			double[] pw = windVectorAt(world, px, p.field_70163_u, pz); // bu noktadaki rüzgâr
			double mph = pw[0];
			if (mph < start) continue;
			// Example: a threshold of 30 and 90 mph give 1 + 5 = 6 particles; the count is capped
			// at 14.
			int particles = (int) Math.min(14, 1 + (mph - start) / 12);
			BlockPos surf = WeatherUtilBlock.getPrecipitationHeightSafe(world, new BlockPos(px, 0, pz));
			BlockPos below = new BlockPos(surf.func_177958_n(), surf.func_177956_o() - 1, surf.func_177952_p());
			IBlockState st = world.func_180495_p(surf);
			// If the surface block is air, the block below it is used; the point is skipped if
			// that is still air or liquid.
			if (CoroUtilBlock.isAir(st.func_177230_c())) st = world.func_180495_p(below);
			if (CoroUtilBlock.isAir(st.func_177230_c()) || st.func_185904_a().func_76224_d()) continue;
			int blockId = Block.func_176210_f(st);
			// Horizontal speed scales with wind; 90 mph gives 0.54, then a random factor of 0.6 to
			// 1.4 is applied.
			double strength = mph / 100.0 * .6; // toz hızı rüzgâr hızıyla artar
			for (int j = 0; j < particles; j++) {
				double impactX = px + rand.nextDouble() * 2 - 1;
				double impactZ = pz + rand.nextDouble() * 2 - 1;
				double impactY = surf.func_177956_o() + 0.1 + rand.nextDouble() * 0.6;
				world.func_175688_a(EnumParticleTypes.BLOCK_DUST, impactX, impactY, impactZ,
						pw[1] * strength * (.6 + rand.nextDouble() * .8),
						0.08 + rand.nextDouble() * 0.25 * (mph / 100.0),
						pw[2] * strength * (.6 + rand.nextDouble() * .8), blockId);
			}
		}
	}

	// ================= ALET OKUMASI — ANEMOMETRE + RÜZGÂR GÜLÜ =================

	public static double measureWindMph(World world, Vec3 pos) {
		// The reading is multiplied by a random factor between 0.95 and 1.05.
		return windVectorAt(world, pos.xCoord, pos.yCoord, pos.zCoord)[0] * (.95 + rand.nextDouble() * .1); // ±%5 ölçüm sapması
	}

	// Yaw açısını (derece) 8 ana yönden birinin adına çevirir.

	public static String directionName(float yaw) {
		// Normalizes to 0..360; for example, −100 becomes 260.
		yaw %= 360;
		if (yaw < 0) yaw += 360;
		// 260 / 45 rounds to 6; yaw near 360 rounds to 8, and %8 maps it back to the first entry,
		// like 0.
		int i = Math.round(yaw / 45f) % 8;
		String[] n = {"güneye", "güneybatıya", "batıya", "kuzeybatıya",
				"kuzeye", "kuzeydoğuya", "doğuya", "güneydoğuya"};
		return n[i];
	}
}
