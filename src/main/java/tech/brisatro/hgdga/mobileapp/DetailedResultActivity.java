/*
 * Shows the signed-in user's assessment result: farm details, score and remarks, plus
 * recommendation text grouped into twelve sections, A to L. onCreate binds the views and starts an
 * asynchronous profile-photo download from Firebase Storage. It then fills the 47 recommendation
 * texts and registers an activity-scoped Firestore listener on users/<uid>. Each snapshot rewrites
 * the header and rebuilds the section texts by testing the raw answers d1..d47 against fixed
 * failing values. After the listener is registered, a one-time connectivity check may show a
 * custom red snackbar, and pressing back opens DashboardHgdga.
 */
package tech.brisatro.hgdga.mobileapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import javax.annotation.Nullable;

/**
 * The snapshot callback reads the rc texts and the TextViews that onCreate assigns, so those
 * assignments must stay above the addSnapshotListener call; otherwise the first snapshot would
 * append null texts or call setText on null views.
 */
public class DetailedResultActivity extends AppCompatActivity {
    FirebaseAuth fAuth;
    FirebaseFirestore fStore;
    StorageReference storageReference;
    /**
     * The uid of the signed-in user, used as the document id under "users"; the storage path below
     * reads the uid again from FirebaseAuth instead of from this field.
     */
    String userId;
    /**
     * Target of the Picasso load; it shows whatever the layout defines until the download URL
     * arrives.
     */
    CircularImageView image;

    /**
     * The twelve section rows, bound to rowa3..rowl3; each one shows the concatenation of the rc
     * texts for its section's failing answers, in question order.
     */
    TextView tvFarmName,tvFarmOwner,tvOperation,tvLocation,tvRemarks,tvScore,
            tvARecommend,tvBRecommend,tvCRecommend,tvDRecommend,tvERecommend,tvFRecommend,tvGRecommend,
            tvHRecommend,tvIRecommend,tvJRecommend,tvKRecommend,tvLRecommend;

    /**
     * Header values copied from the snapshot; getString yields null for an absent field, and the
     * display code below shows that null differently per view.
     */
    String strTypeOperation,strFarmName,strFarmOwner,
            strBrgy,strMuni,strProv;
    /**
     * Each accumulator starts empty on every snapshot so a section with no failing answers shows
     * blank text.
     */
    String strARecommend = "",strBRecommend= "",strCRecommend= "",strDRecommend= "",strERecommend= "",
            strFRecommend= "",strGRecommend= "",strHRecommend= "",strIRecommend= "",strJRecommend= "",
            strKRecommend= "",strLRecommend= "";


    /**
     * strScore and strRemarks come from "dpercent" and "dresult" and are shown without any
     * formatting; the strQ fields hold the raw answer strings for d1..d47, and their "" starting
     * values are overwritten by the first snapshot.
     */
    String strScore = "",strQ1="",strQ2="",strRemarks="";
    String strQ3="", strQ4="",strQ5="",strQ6="",strQ7="",strQ8="",strQ9="",strQ10="",strQ11="";
    String strQ12="", strQ13="",strQ14="",strQ15="",strQ16="",strQ17="",strQ18="",strQ19="",strQ20="";
    String strQ21="", strQ22="",strQ23="",strQ24="",strQ25="",strQ26="",strQ27="",strQ28="",strQ29="";
    String strQ30="", strQ31="",strQ32="",strQ33="",strQ34="",strQ35="",strQ36="",strQ37="",strQ38="";
    String strQ39="", strQ40="",strQ41="",strQ42="",strQ43="",strQ44="",strQ45="",strQ46="",strQ47="";

    /**
     * rcN is the text appended when answer dN fails, so the numbering must match strQN; rc26 and
     * rc28 hold "No recommendation", so a failing d26 or d28 adds that line instead of advice.
     */
    String rc1,rc2,rc3,rc4,rc5,rc6,rc7,rc8,rc9,rc10,rc11,rc12,rc13,rc14,rc15,rc16,rc17,rc18,
            rc19,rc20,rc21,rc22,rc23,rc24,rc25,rc26,rc27,rc28,rc29,rc30,rc31,rc32,rc33,rc34,rc35,rc36,
            rc37,rc38,rc39,rc40,rc41,rc42,rc43,rc44,rc45,rc46,rc47;


    /**
     * Root content view used as the snackbar anchor; it must be assigned before snackBarIconError
     * runs, which onCreate ensures by binding it before the connectivity check.
     */
    private View parent_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detailed_result);
        fAuth=FirebaseAuth.getInstance();
        fStore=FirebaseFirestore.getInstance();
        // Needs a signed-in user: getCurrentUser() returns null when nobody is signed in, and both
        // this line and the storage path dereference it without a check.
        userId = fAuth.getCurrentUser().getUid();
        storageReference = FirebaseStorage.getInstance().getReference();



        image = findViewById(R.id.image);
        // Profile photos are expected at users/<uid>/profile.jpg in the default bucket.
        StorageReference profileRef = storageReference.child("users/"+fAuth.getCurrentUser().getUid()+"/profile.jpg");
        // Only success is handled, so a missing photo or failed lookup leaves the image as the
        // layout set it; the download is asynchronous and may finish before or after the first
        // Firestore snapshot.
        profileRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                Picasso.get().load(uri).into(image);
            }
        });
        tvFarmName = findViewById(R.id.frmname);
        tvFarmOwner = findViewById(R.id.frmowner);
        tvOperation= findViewById(R.id.frmoperation);
        tvLocation= findViewById(R.id.location);
        tvRemarks = findViewById(R.id.frmremark);
        tvScore = findViewById(R.id.frmlevel);


        // Row ids follow the pattern row<section letter>3, matching the section letters used by
        // the accumulators.
        tvARecommend=findViewById(R.id.rowa3);
        tvBRecommend=findViewById(R.id.rowb3);
        tvCRecommend=findViewById(R.id.rowc3);
        tvDRecommend=findViewById(R.id.rowd3);
        tvERecommend=findViewById(R.id.rowe3);
        tvFRecommend=findViewById(R.id.rowf3);
        tvGRecommend=findViewById(R.id.rowg3);
        tvHRecommend=findViewById(R.id.rowh3);
        tvIRecommend=findViewById(R.id.rowi3);
        tvJRecommend=findViewById(R.id.rowj3);
        tvKRecommend=findViewById(R.id.rowk3);
        tvLRecommend=findViewById(R.id.rowl3);
        //snackbar
        parent_view = findViewById(android.R.id.content);

        //Recommendation
        rc1 = "Mas mabuti na binibili ang mga baboy \n  (inahin, dumalaga, bulugan at biik) \n o semilya sa labas upang maiwasan ang \n paglaganap ng  mga sakit na endemic sa farm. \n ";
        // Each text carries its own line breaks and most end with a newline, which is what
        // separates consecutive texts in one section; rc13 ends without one, so rc14 follows it
        // directly when both fail.
        rc2 = "Dapat humingi ng patunay o dokumento \n (sertipikasyon mula sa 1 beterinaryo \n o laboratoryo) na malinis at ligtas \n sa ano mang sakit ang  mga binibiling \n baboy o pinanggalingan ng semilya. \n Mas mainam na 1 lang ang pangagalingan \n o supplier ng semilya. \n ";
        rc3 = "Kailangan ilagak ang mga bagong dating \n na baboy sa isang quarantine room \n  o hiwalay na kulungan ng 30 \n araw o higit pa bago isama sa \n  mga baboy sa farm. Dapat na ma \n monitor ang mga bagong dating \n na baboy sa mga simptomas ng \n sakit habang nasa quarantine room.\nAng quarantine room ay dapat 1000 \n metros o higit pa ang layo sa \n mga kulungan ng baboy. \n ";
        rc4 = "Mahalagang ipatupad ang all-in/all-out\n na sistema sa babuyan upang \n maiwasan ang pananatili at pagkalat \n ng sakit; paraan ito para \n mabakante ang mga kulungan at \nkagamitan at magkaroon ng sapat na \n  panahon upang malinis at \n madisimpekta ang mga ito. \n";
        rc5 = "Mainam na may nakatalagang hiwalay na \n kwarto o lugar sa quarantine room \n kung saan maaaring, maligo o maghugas \n ng kamay, magpalit ng damit  at  sapatos/ \n tsinelas ang mga papasok at lalabas dito.\n";
        rc6 = "Kailangan ang palagiang paglilinis at \n pagdisimpekta (pagkatapos   gamitin) \n ng sasakyang ginagamit sa paghakot \n ng mga baboy sa farm.  Nirerekomenda \n na dapat hugasan munang  maigi \n gamit ang mainit na tubig  na\n  may sabon (upang matanggal  ang tae  \nat  ihi ng baboy), banlawan  at patuyuin \n bago ito disimpektahin.\nNararapat din na hiwalay ang \n sasakyan na   ginagamit na panghakot \n ng baboy   na kakatayin at \n sa panghakot sa  mga bagong \n biling baboy (replacement stocks).\n ";
        rc7 = "Hindi dapat nakakapasok sa farm o \n nakakalapit sa mga  kulungan ang \nmga drivers ng truck.\n ";
        rc8 = "Kung kailangang pumasok ang driver \n sa farm, mainam na palaging ipatupad \n  ang pagpapalit ng kasuotan, paggamit\n  ng bota at  takip sa ulo,\n at paghugas ng kamay. \n ";
        rc9 = "Mainam na may hiwalay na holding \n pen/kulungan na malapit  sa gate \n o nasal labas mismo ng babuyan\n upang maiwasan ang pagpasok \n  ng mga truck at drivers sa loob ng farm \n";
        rc10 = "Dapat na may nakatalagang lugar na\n imbakan ng mga patay \n na baboy sa farm\n .";
        rc11 = "Mahalagang  nalilinisan at nadi-disimpekta \nang imbakan ng patay  na \n baboy pagkatapos gamitin ito.\n ";
        rc12 = "Hindi dapat nakakapasok ang mga \n hayop tulad ng aso , pusa at \n daga sa imbakan ng patay na baboy \n(o sa farm mismo). Dapat na \n may maayos na pintuan na laging \n sarado, at natatakpan \n ng screen ang mga bintana.\n ";
        rc13 = "Ideal ang paggamit ng feeding line \n at silo.";
        rc14 = "Hindi dapat nakakalapit ang truck \n ng feeds sa mga  kulungan ng \n baboy. Mainam na magtayo ng  hiwalay \n na building malapit sa gate  o sa \n labas ng farm para sa imbakan ng feeds.\n";
        rc15 = "Mainam na magtalaga ng hiwalay na \n  daanan sa mga truck na papasok \n  at lalabas sa farm \n (entry and exit gates).\n";
        rc16 = "Makabubuti ang regular na pagsusuri\n  sa kalidad (microbial quality) \n ng  tubig sa farm; ito ay dapat \n isinasagawa minsan o higit pa \n sa  loob ng 1 taon. Kailangan din ang \nregular na paglilinis at pagdisimpekta ng \n imbakan ng tubig at tubo na daluyan ng tubig. \n";
        rc17 = "Kailangang limitado lamang ang \n  mga bisita na   nakakapasok sa farm.\n  Magtalaga ng reception \n   area o building para sa mga bisita. \n  Mainam din na may registration\n  para sa bisita para maitala ang \n  kanilang pangalan,    kumpanya, \n at dahilan ng pagbisita.  \n   ";
        rc18 = "Dapat ipatupad sa mga bumibisita sa \n farm ang  12-oras na pig free period.\n  Mas  mainam  kung mapapalawig ito \n at gawing  24-48 oras na \n pig-free period.\n";
        rc19 = "Mahigpit na pinagbabawal ang pagpasok\n  ng pagkain at inumin sa babuyan lalo \n na kung ang pagkain ay may karne ng baboy. \n";
        rc20 = "Magtalaga ng lugar kung saan pwdeng maligo,\n  magpalit ng kasuotan at bota at \n  maghugas ng kamay ang mga empleyado \n at bisita bago pumasok sa babuyan. \n";
        rc21 = "Makipagugnayan sa inyong beterinaryo o pest \n control experts para sa agarang paggawa \nng program kontra daga/peste.\n";
        rc22 = "Hindi dapat nakakapasok ang mga daga sa \n mga kulungan dahil pwde silang  \n magdala ng sakit tulad ng salmonellosis\n , leptospirosis, atbp. \n";
        rc23 = "Wala dapat alagang aso o pusa sa loob ng\n  farm. Panatilihing nakasara ang \n imbakan ng feeds upang hindi pasukin \n ng mga ibon at ibang hayop.\n ";
        rc24 = "Makakatulong ang paglalagay ng mataas na\n  bakod upang harangin ang hangin \n na pwdeng magdala ng mikrobyo o kaya \n gumamit ng air filters na  \n panlinis sa hangin na pumapasok sa farm.\n";
        rc25 = "Ang babuyan ay dapat malayo sa ibang \n babuyan, katayan (slaughterhouse), at  \n tambakan ng basura. Ang pagkakaroon\n  ng mga ito sa loob ng 1 kilometro \n radius sa babuyan ay maaaring\n  panggalingan ng sakit.\nMaglagay ng HEPA o ibang klase ng \n air filters para maiwasan ang pagkalat \n ng sakit mula sa hangin.\n ";
        rc26 = "No recommendation \n";
        rc27 = "Siguraduhing may maayos at matibay na \n bakod at maglagay ng harang o \n  agarang ayusin ang mga sira sa bakod \n upang hindi makapasok ang  mga aso \n at pusang gala sa loob ng farm.\n \n Maglagay ng nets upang hindi \n makapasok ang mga ibon sa farm.\n";
        rc28 = "No recommendation \n";
        rc29 = "Mainam  na mayroon regular na pagsusuri \n  ng estado ng kalusugan o antas \n ng sakit ng  mga baboy sa farm. \n Pwedeng magsumite ng blood samples \n sa laboratoryo upang ma test ito sa \n iba’t-ibang sakit tulad ng ASF, HC, atbp.).\n";
        rc30 = "Mainam na unang bisitahin (linisin, \n pakainin, atbp) ang malulusog na baboy \n  bago ang mga may sakit.\n ";
        rc31 = "Dapat paliguan ang inahing baboy bago \n  ilipat ito sa panganakan bilang \n paghahanda sa panganganak nito.\n";
        rc32 = "Iwasan ang pagpapasuso ng mga biik sa \n  ibang inahin (cross-fostering).\n ";
        rc33 = "Mas makakabuti na madalang gawin ang mga\n  prosesong ito para maiwasan ang stress \nsa mga biik at exposure nila sa mga \n farm workers na pwdeng magdala ng sakit.\n";
        rc34 = "Nirerekomenda na palaging linisin at \n disimpektahin ang mga kagamitan (gunting, \n cutter, ear notcher, metal syringes) \n pagkatapos itong gamitin. Hugasan munang \n maigi gamit ang mainit na tubig na may\n  sabon (upang matanggal ang tae at \n ihi ng baboy), banlawan at patuyuin bago \n ito disimpektahin gamit \n ang disimpektant solusyon (diluted bleach)\n  o sa pamamagitan ng UV irradiation. \n";
        rc35 = "Dapat iwalay ang mga biik at ilagay sa \n takdang kulungan o unit (nursery) upang \n maiwasan ang paglipat ng sakit\n  mula sa mga inahin. \n";
        rc36 = "Mainam na magkaroon na hiwalay na housing \n unit para sa mga finishers.  \n ";
        rc37 = "Kailangan ang paghihiwalay sa magkakaibang \n (hal. pisikal na pinaghiwalay) housing \n  units/kulungan ang iba’t-ibang \n pangkat ng edad ng baboy.\n";
        rc38 = "Hindi dapat hinahalo sa isang kulungan ang \n mga matatanda o finisher na baboy sa mga \n mas batang baboy.";
        rc39 = "Magtalaga ng lugar kung saan pwdeng maligo\n  o magpalit ng kasuotan at bota ang \n mga empleyado bago pumasok sa\n  mga housing units.\n";
        rc40 = "Maglaan ng lugar para sa hugasan at \n disimpeksyon ng kamay at foot bath \n ng mga  empleyado bago pumasok \nsa mga housing units; linisin muna ang\n bota gamit ang brush at tubig na \nmay sabon bago ibabad sa disimpektant\n solution ng 5  minuto o higit pa.\n Siguraduhing nakalubog hanggang 15 cm \n ang suelas ng  bota sa disimpektant; \nang disimpektant sa foot bath ay\n dapat napapalitan araw araw..\n";
        rc41 = "Dapat unahing asikasuhin ang mga biik \n bago ang mga mas matatandang baboy \n sa farm  upang maiwasan ang paglipat \n ng sakit mula sa mga inahin, \n finisher at grower. \n";
        rc42 = "Iwasan ang paglilipat-lipat ng mga gamit \nsa ibang units ng farm. Mainam na \nmay sariling gamit na color coded \nang bawat housing unit (hal. color coding \n at kanya-kanyang balde, \n hose ng tubig sa nursery, fattening \nunit, atbp; color coded na bota, \n damit, gloves, takip sa ulo, atbp.). \n ";
        rc43 = "Gumamit ng 1 karayom kada inahing baboy;\n pwdeng gamitin ang 1 karayom sa \n lahat ng baboy sa 1 kulungan, sa isang\n litter o unit/pangkat ng baboy \n (finisher, grower, atbp.).\n";
        rc44 = "Mainam na 1 beses lang gamitin ang 1 karayom \nupang maiwasan ang pagkalat ng \n sakit sa mga hayop.\n";
        rc45 = "Nirerekomenda na palaging linisin at \ndisimpektahin ang mga gamit \n panlinis (walis, pala, balde, atbp.) \npagkatapos itong gamitin. Hugasan munang \n maigi gamit ang mainit na tubig na \nmay sabon (upang matanggal \n ang tae at ihi ng baboy), banlawan\n at patuyuin bago ito disimpektahin.\n";
        rc46 = "Nararapat na palaging linisin at disimpektahin \nang sampahan ng mga baboy pagkatapos \n itong gamitin. Hugasan munang \n maigi gamit ang mainit na tubig \n na may sabon (upang matanggal \n ang tae at ihi ng baboy), banlawan \n at patuyuin bago ito disimpektahin. \n";
        rc47 = "Palaging linisin at disimpektahin ang ang \n mga kulungan ng baboy pagkatapos  \n itong gamitin. Hugasan munang maigi \n gamit ang mainit na tubig na may \n sabon  (upang matanggal ang \n tae at ihi ng baboy), banlawan \n at patuyuin bago  ito disimpektahin.\n Ang phenyl compounds, chlorine \n at iodine ay mga disimpektant na epektibo.\n";

      // Passing the activity scopes the listener, so Firestore detaches it when the activity
      // stops. It fires once with the current document and again on every change, on the main
      // thread, so the callback can set views directly and rebuilds everything each time.
      fStore.collection("users").document(userId).addSnapshotListener(this, new EventListener<DocumentSnapshot>() {
          @Override
          public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
              // The NullPointerException catch covers two cases: a null snapshot delivered
              // together with an error, which fails at exists(), and a missing answer field, whose
              // null strQ value fails at equals().
              try {
                  if (documentSnapshot.exists()) {
                      // Header fields are read and displayed before any answer is examined, so the
                      // header still updates on a snapshot whose answers later throw.
                      strTypeOperation = documentSnapshot.getString("typeOperation");
                      // populate user general info
                      strFarmName = documentSnapshot.getString("farmName");
                      strFarmOwner = documentSnapshot.getString("farmOwner");
                      strRemarks = documentSnapshot.getString("dresult");
                      strScore = documentSnapshot.getString("dpercent");
                      strBrgy = documentSnapshot.getString("barangay");
                      strMuni = documentSnapshot.getString("municipality");
                      strProv = documentSnapshot.getString("province");

                      // String concatenation turns a missing farm name or owner into the literal
                      // text "null"; the location line does the same, giving for example "Brgy,
                      // null, Prov" when only the municipality is absent.
                      tvFarmName.setText("" + strFarmName);
                      tvFarmOwner.setText("" + strFarmOwner);
                      // These three pass the value directly, and TextView shows an empty string
                      // for null instead of "null".
                      tvOperation.setText(strTypeOperation);
                      tvLocation.setText(strBrgy+", "+strMuni+", "+strProv);
                      tvRemarks.setText(strRemarks);
                      tvScore.setText(strScore);

                      // Answers must be stored as strings, because they are matched by exact text
                      // below; "0.0" or " 0" would not count as "0".
                      strQ1 = documentSnapshot.getString("d1");
                      strQ2 = documentSnapshot.getString("d2");
                      strQ3 = documentSnapshot.getString("d3");
                      strQ4 = documentSnapshot.getString("d4");
                      strQ5 = documentSnapshot.getString("d5");
                      strQ6 = documentSnapshot.getString("d6");
                      strQ7 = documentSnapshot.getString("d7");
                      strQ8 = documentSnapshot.getString("d8");
                      strQ9 = documentSnapshot.getString("d9");
                      strQ10 = documentSnapshot.getString("d10");
                      strQ11 = documentSnapshot.getString("d11");
                      strQ12 = documentSnapshot.getString("d12");
                      strQ13 = documentSnapshot.getString("d13");
                      strQ14= documentSnapshot.getString("d14");
                      strQ15 = documentSnapshot.getString("d15");
                      strQ16 = documentSnapshot.getString("d16");
                      strQ17= documentSnapshot.getString("d17");
                      strQ18 = documentSnapshot.getString("d18");
                      strQ19 = documentSnapshot.getString("d19");
                      strQ20= documentSnapshot.getString("d20");
                      strQ21 = documentSnapshot.getString("d21");
                      strQ22= documentSnapshot.getString("d22");
                      strQ23 = documentSnapshot.getString("d23");
                      strQ24 = documentSnapshot.getString("d24");
                      strQ25 = documentSnapshot.getString("d25");
                      strQ26= documentSnapshot.getString("d26");
                      strQ27 = documentSnapshot.getString("d27");
                      strQ28 = documentSnapshot.getString("d28");
                      strQ29= documentSnapshot.getString("d29");
                      strQ30 = documentSnapshot.getString("d30");
                      strQ31= documentSnapshot.getString("d31");
                      strQ32 = documentSnapshot.getString("d32");
                      strQ33 = documentSnapshot.getString("d33");
                      strQ34 = documentSnapshot.getString("d34");
                      strQ35 = documentSnapshot.getString("d35");
                      strQ36= documentSnapshot.getString("d36");
                      strQ37 = documentSnapshot.getString("d37");
                      strQ38= documentSnapshot.getString("d38");
                      strQ39 = documentSnapshot.getString("d39");
                      strQ40= documentSnapshot.getString("d40");
                      strQ41 = documentSnapshot.getString("d41");
                      strQ42= documentSnapshot.getString("d42");
                      strQ43 = documentSnapshot.getString("d43");
                      strQ44= documentSnapshot.getString("d44");
                      strQ45 = documentSnapshot.getString("d45");
                      strQ46= documentSnapshot.getString("d46");
                      strQ47 = documentSnapshot.getString("d47");


                      // Append the recommendation for every answer that did not get full marks
                      strARecommend = strBRecommend = strCRecommend = strDRecommend = strERecommend = strFRecommend = strGRecommend =
                              strHRecommend = strIRecommend = strJRecommend = strKRecommend = strLRecommend = "";
                      // Section A covers d1..d5 and fails an answer only on exactly "0". For
                      // example, with d1="0", d2="1" and d3="0", A shows rc1 followed by rc3. If
                      // any dN is absent, the throw happens after the accumulators were reset but
                      // before any row is set, so all twelve rows keep the previous snapshot's
                      // text.
                      if(strQ1.equals("0")){ strARecommend=strARecommend+rc1; }
                      if(strQ2.equals("0")){ strARecommend=strARecommend+rc2; }
                      if(strQ3.equals("0")){ strARecommend=strARecommend+rc3; }
                      if(strQ4.equals("0")){ strARecommend=strARecommend+rc4; }
                      if(strQ5.equals("0")){ strARecommend=strARecommend+rc5; }

                      // Question 6 is the only one that fails on three values: "0", "0.5" and
                      // "0.25"; any other string, such as "1" or "0.75", adds nothing. Question 8
                      // fails on "0" or "0.5".
                      if(strQ6.equals("0")||strQ6.equals("0.5")||strQ6.equals("0.25")){ strBRecommend=strBRecommend+rc6; }
                      if(strQ7.equals("0")){ strBRecommend=strBRecommend+rc7; }
                      if(strQ8.equals("0")||strQ8.equals("0.5")){ strBRecommend=strBRecommend+rc8; }
                      if(strQ9.equals("0")){ strBRecommend=strBRecommend+rc9; }
                      if(strQ10.equals("0")){ strBRecommend=strBRecommend+rc10; }
                      if(strQ11.equals("0")){ strBRecommend=strBRecommend+rc11; }
                      if(strQ12.equals("0")){ strBRecommend=strBRecommend+rc12; }

                      // Section C covers d13..d16, D covers d17..d20, E covers d21..d23, F covers
                      // d24..d27 and G covers d28..d30, all failing only on "0".
                      if(strQ13.equals("0")){ strCRecommend=strCRecommend+rc13; }
                      if(strQ14.equals("0")){ strCRecommend=strCRecommend+rc14; }
                      if(strQ15.equals("0")){ strCRecommend=strCRecommend+rc15; }
                      if(strQ16.equals("0")){ strCRecommend=strCRecommend+rc16; }

                      if(strQ17.equals("0")){ strDRecommend=strDRecommend+rc17; }
                      if(strQ18.equals("0")){ strDRecommend=strDRecommend+rc18; }
                      if(strQ19.equals("0")){ strDRecommend=strDRecommend+rc19; }
                      if(strQ20.equals("0")){ strDRecommend=strDRecommend+rc20; }

                      if(strQ21.equals("0")){ strERecommend=strERecommend+rc21; }
                      if(strQ22.equals("0")){ strERecommend=strERecommend+rc22; }
                      if(strQ23.equals("0")){ strERecommend=strERecommend+rc23; }

                      if(strQ24.equals("0")){ strFRecommend=strFRecommend+rc24; }
                      if(strQ25.equals("0")){ strFRecommend=strFRecommend+rc25; }
                      if(strQ26.equals("0")){ strFRecommend=strFRecommend+rc26; }
                      if(strQ27.equals("0")){ strFRecommend=strFRecommend+rc27; }

                      if(strQ28.equals("0")){ strGRecommend=strGRecommend+rc28; }
                      if(strQ29.equals("0")){ strGRecommend=strGRecommend+rc29; }
                      if(strQ30.equals("0")){ strGRecommend=strGRecommend+rc30; }

                      // Section H covers d31..d34; question 31 also fails on "0.5", while the rest
                      // need "0".
                      if(strQ31.equals("0") ||strQ31.equals("0.5")){ strHRecommend=strHRecommend+rc31; }
                      if(strQ32.equals("0")){ strHRecommend=strHRecommend+rc32; }
                      if(strQ33.equals("0")){ strHRecommend=strHRecommend+rc33; }
                      if(strQ34.equals("0")){ strHRecommend=strHRecommend+rc34; }

                      if(strQ35.equals("0")){ strIRecommend=strIRecommend+rc35; }

                      // Section J covers d36..d38.
                      if(strQ36.equals("0")){ strJRecommend=strJRecommend+rc36; }
                      if(strQ37.equals("0")){ strJRecommend=strJRecommend+rc37; }
                      if(strQ38.equals("0")){ strJRecommend=strJRecommend+rc38; }

                      // Section K covers d39..d44; questions 39, 41, 43 and 44 fail on "0" or
                      // "0.5", and questions 40 and 42 only on "0".
                      if(strQ39.equals("0")||strQ39.equals("0.5") ){ strKRecommend=strKRecommend+rc39; }
                      if(strQ40.equals("0")){ strKRecommend=strKRecommend+rc40; }
                      if(strQ41.equals("0") ||strQ41.equals("0.5")){ strKRecommend=strKRecommend+rc41; }
                      if(strQ42.equals("0")){ strKRecommend=strKRecommend+rc42; }
                      if(strQ43.equals("0") ||strQ43.equals("0.5")){ strKRecommend=strKRecommend+rc43; }
                      if(strQ44.equals("0") ||strQ44.equals("0.5")){ strKRecommend=strKRecommend+rc44; }

                      // Section L covers d45..d47, and each of its questions fails on "0" or
                      // "0.5".
                      if(strQ45.equals("0") ||strQ45.equals("0.5")){ strLRecommend=strLRecommend+rc45; }
                      if(strQ46.equals("0") ||strQ46.equals("0.5")){ strLRecommend=strLRecommend+rc46; }
                      if(strQ47.equals("0") ||strQ47.equals("0.5")){ strLRecommend=strLRecommend+rc47; }


                      // The rows are written only after all 47 comparisons succeed, so a snapshot
                      // that throws partway never shows a partly built section.
                      tvARecommend.setText(strARecommend);
                      tvBRecommend.setText(strBRecommend);
                      tvCRecommend.setText(strCRecommend);
                      tvDRecommend.setText(strDRecommend);
                      tvERecommend.setText(strERecommend);
                      tvFRecommend.setText(strFRecommend);
                      tvGRecommend.setText(strGRecommend);
                      tvHRecommend.setText(strHRecommend);
                      tvIRecommend.setText(strIRecommend);
                      tvJRecommend.setText(strJRecommend);
                      tvKRecommend.setText(strKRecommend);
                      tvLRecommend.setText(strLRecommend);

                  }
                  else{
                      // A missing document only logs; every view keeps its current text.
                      Log.d("tag", "onEvent: Document do not exists");
                  }
              }
              catch (NullPointerException ne){
                  // The exception is printed and swallowed, and the listener stays registered, so
                  // the next snapshot rebuilds the screen from scratch.
                  System.out.println("Mali: NullpointerException  sa Main Activity "+ne);
              }
          }
      });

        //    Check internet connection
        if (!isInternetConnected(getApplicationContext())) {
            // The check runs once, after the listener was registered, and is not repeated; it only
            // informs the user and does not stop the listener, which may still deliver data.
            snackBarIconError("Please check your internet connection");
        }

    }

    //    Method for checking internet connection
    public static boolean isInternetConnected(Context context) {

        // Static, so it works with any Context; getActiveNetwork needs API level 23 or later.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network means there is no default network at all, so the method falls
        // through to false.
        if (connectivity != null && connectivity.getActiveNetwork() != null) {
            NetworkCapabilities networkCapabilities = connectivity.getNetworkCapabilities(
                    connectivity.getActiveNetwork());

            // Any non-null capabilities object counts as connected, whatever transports or
            // capabilities it lists.
            if (networkCapabilities != null) {
                return true;
            }
        }

        // Reached when the system service, the active network or its capabilities is null.
        return false;
    }

    //    Method for snackbar error message
    private void snackBarIconError(String message) {

        // The snackbar's own text is left empty, because the message is shown by the custom view
        // added below.
        Snackbar snackbar = Snackbar.make(parent_view, "", Snackbar.LENGTH_LONG);

        // Inflating with a null root drops the layout params declared on the XML root, so the
        // custom view takes default params from the SnackbarLayout it is added to.
        View custom_snackbar = getLayoutInflater().inflate(R.layout.snackbar_icon_text, null);

        // A transparent background and zero padding let the custom view's red fill reach the
        // snackbar's edges, instead of sitting inside the default dark frame.
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);

        // Material's Snackbar.make returns a view of type SnackbarLayout, which is what this cast
        // and the padding and addView calls depend on.
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        layout.setPadding(0, 0, 0, 0);

        ((TextView) custom_snackbar.findViewById(R.id.message)).setText(message);
        ((ImageView) custom_snackbar.findViewById(R.id.icon)).setImageResource(R.drawable.ic_close);

        // The id parent_view here refers to the root of the inflated snackbar layout, not to the
        // activity field of the same name.
        custom_snackbar.findViewById(R.id.parent_view).setBackgroundColor(getResources().getColor(R.color.red_600));

        // Index 0 puts the custom view ahead of the snackbar's built-in content inside the layout.
        layout.addView(custom_snackbar, 0);
        snackbar.show();
    }

    /**
     * super.onBackPressed() finishes this activity first; a fresh DashboardHgdga is then started
     * with no intent flags, so it goes on top of whatever was below instead of returning to an
     * existing instance.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intToMain = new Intent(getApplicationContext(), DashboardHgdga.class);
        startActivity(intToMain);
        finish();

    }
}
