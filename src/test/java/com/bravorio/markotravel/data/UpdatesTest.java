package com.bravorio.markotravel.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravorio.markotravel.AppTest;
import com.bravorio.markotravel.R;
import com.bravorio.markotravel.Screens;
import com.bravorio.markotravel.common.DIAdapter;
import com.bravorio.markotravel.data.dao.DAOProvider;
import com.bravorio.markotravel.domain.entity.VisitedLands;
import com.bravorio.markotravel.domain.entity.country.Land;
import com.bravorio.markotravel.ui.main.MapTest;

import org.junit.Test;
import org.koin.core.context.KoinContextHandler;

import java.util.ArrayList;
import java.util.List;

public class UpdatesTest extends AppTest {

    /**
     * Writes the old database that DbOpenHelper reads: categories, and lands joined to regions and
     * areas, with their category ids. Version 1 is the old app's, version 2 one that was migrated.
     */
    static void oldDatabase(Context context, int version, String... lands) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("markotravel.db"), null);
        db.execSQL("CREATE TABLE categories (_id INTEGER PRIMARY KEY, code TEXT, title TEXT, color INTEGER, ord INTEGER, modified INTEGER)");
        db.execSQL("INSERT INTO categories VALUES (1, 'not_visited', 'Not visited', -7829368, 0, 0), (2, 'visited', 'Visited', -16711936, 1, 0), (3, 'lived_in', 'Lived in', -16776961, 2, 0)");
        db.execSQL("CREATE TABLE areas (_id INTEGER PRIMARY KEY, title TEXT)");
        db.execSQL("INSERT INTO areas VALUES (1, 'World'), (2, 'Spain'), (3, 'Turkey')");
        for (String suffix : new String[]{"", "_travelers_club"}) {
            db.execSQL("CREATE TABLE regions" + suffix + " (_id INTEGER PRIMARY KEY, area_id INTEGER)");
            db.execSQL("INSERT INTO regions" + suffix + " VALUES (1, 1), (2, 2), (3, 3)");
            db.execSQL("CREATE TABLE lands" + suffix + " (_id INTEGER PRIMARY KEY, title TEXT, code TEXT, category_id INTEGER, region_id INTEGER)");
        }
        // Each land is "title,code,category,region".
        for (String land : lands) {
            String[] f = land.split(",");
            db.execSQL("INSERT INTO lands (title, code, category_id, region_id) VALUES (?, ?, ?, ?)", new Object[]{f[0], f[1], f[2], f[3]});
        }
        db.setVersion(version);
        db.close();
    }

    static List<String> visitedLands() throws Exception {
        return Screens.inBackground(() -> {
            List<String> titles = new ArrayList<>();
            for (VisitedLands visited : new DataAdapter().getVisitedLands()) {
                for (Land land : visited.getLands()) {
                    titles.add(land.getTitle() + ":" + visited.getCategory().getCode());
                }
            }
            return titles;
        });
    }

    /** On the first start the old database's visits are carried over with their categories. */
    @Test
    public void oldDatabaseIsMigratedOnFirstStart() throws Exception {
        oldDatabase(Screens.context(), 1, "France,FR,3,1", "Japan,JP,1,1", "Seville,ES-SE,2,2");
        Activity main = Screens.launch();
        Screens.idleUntilMainScreen(main);
        RecyclerView info = main.findViewById(R.id.lands_info_recyclerview);
        Screens.idleUntil(() -> Screens.rows(info) == 1);
        Screens.drawn(info);
        assertTrue(Screens.texts(info).contains("France"));
        assertEquals(List.of("France"), Screens.visitedTitles().subList(0, 1));
        assertEquals(List.of("Seville:visited"), visitedLands());
    }

    /** A saved version 16 runs the update migrations and the Turkey one, once. */
    @Test
    public void version16IsMigratedOnStart() throws Exception {
        Screens.idleUntilMainScreen(Screens.launch());
        // The bundled data drifted: France lost its region and Spain its localized title.
        Screens.inBackground(() -> {
            DAOProvider daos = KoinContextHandler.INSTANCE.get()
                    .get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(DAOProvider.class), null, null);
            daos.worldsDao().deleteSegmentTerritoryCrossRef(1, 1);
            daos.worldsDao().updateTerritoriesLocalizedTitle("Spain", "Old Spain");
            return null;
        });
        DIAdapter.INSTANCE.getPreferences().saveCompletedMigrationVersion(16);
        // A version 16 user's old database was migrated at its first start; only the Turkey step
        // reads it again. Category ids carry over as they are: 2 is "Lived in" here.
        oldDatabase(Screens.context(), 2, "Istanbul,TR-34,2,3");

        Activity main = Screens.launch();
        Screens.idleUntilMainScreen(main);
        Screens.idleUntil(() -> DIAdapter.INSTANCE.getPreferences().getCompletedMigrationVersion(-1) == 17);
        assertTrue(visitedLands().contains("Istanbul:lived_in"));
        String spain = Screens.inBackground(() -> new DataAdapter().getTerritoryById(2).toBlocking().first().getLocalizedTitle());
        assertEquals("Spain", spain);
        // France is back in Europe on the map.
        MapTest.detailAfterTap((FragmentActivity) main, 0, 0, "France");
    }
}
