/*
 * Mod entry point: the constructor hooks the loot-condition and equipment-type deferred registers
 * and the common-setup listener onto the mod event bus, then loads nutrient preferences and extra
 * fertilizers.
 */
package com.ellavik;

import com.mojang.logging.LogUtils;
import com.ellavik.compat.TFCEquipmentTypes;
import com.ellavik.compat.TFCSetup;
import com.ellavik.compat.loot.TFCCompatLootConditions;
import com.ellavik.compatibility.agriculture.TFCFertilizerHelper;
import com.ellavik.compatibility.agriculture.TFCNutrientHelper;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(EllaVik.MODID)
public class EllaVik {
    public static final String MODID = "ellavik";
    public static final String COMPAT_NAMESPACE = "minecolonies_tfc_compat";
    public static final Logger LOGGER = LogUtils.getLogger();

    public EllaVik(IEventBus modEventBus) {
        // Deferred registers must be attached here, before registry events fire on the mod bus, or
        // their entries are never created.
        TFCCompatLootConditions.REGISTER.register(modEventBus);
        TFCEquipmentTypes.DEFERRED_REGISTER.register(modEventBus);
        modEventBus.addListener(TFCSetup::onCommonSetup);
        TFCNutrientHelper.loadPreferences();
        TFCFertilizerHelper.loadExtraFertilizers();
    }
}
