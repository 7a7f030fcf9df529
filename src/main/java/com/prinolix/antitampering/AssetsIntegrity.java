/*
 * Verifies that the web assets bundled with the app still match a table of expected SHA-256
 * digests fixed at build time. check walks the table and turns each Base64 key into a path under
 * www/. It opens that asset through the AssetManager passed in and hands the stream to
 * getFileHash, which buffers the whole file and returns its digest as lowercase hex. The first
 * digest that differs stops the walk with an exception naming the file. Only when every listed
 * asset matches does check return a JSON object holding the number of entries; the table is static
 * and read-only, so calls share no mutable state.
 */
package com.prinolix.antitampering;

import android.content.res.AssetManager;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Has only static members and is package-private, so code in this package calls
 * AssetsIntegrity.check directly without creating an instance.
 */
class AssetsIntegrity {

    /**
     * Prefix joined to every decoded key before opening; keys are stored relative to it, so a key
     * whose decoded form is a/b.js is opened as www/a/b.js.
     */
    private static final String ASSETS_BASE_PATH = "www/";
    /**
     * Name passed to MessageDigest.getInstance. The stored digests are 64 hex characters, matching
     * the 32-byte SHA-256 output, so switching to another algorithm would make every comparison in
     * check fail unless the table were regenerated.
     */
    private static final String MESSAGE_DIGEST_ALGORITHM = "SHA-256";
    /**
     * Expected digests keyed by the Base64 form of each asset path. Values must be lowercase hex,
     * because getFileHash emits lowercase and check compares with case-sensitive equals. The put
     * calls run in an anonymous HashMap subclass's instance initializer, and the result is wrapped
     * unmodifiable so nothing holding the field can add or remove entries. HashMap iteration order
     * is unspecified, so the order check visits assets in, and thus which tampered file it reports
     * first, need not follow the listing. A duplicate key would keep only the later digest.
     */
    private static final Map<String, String> assetsHashes = Collections.unmodifiableMap(
        new HashMap<String, String>(87) {{
            // Each entry pairs an encoded path with the digest of that file's exact bytes. Any
            // rebuild that changes a file, even by whitespace, needs a new digest here. A file
            // added to the web bundle is not checked until an entry is added for it.
            put("YXNzZXRzL2ZvbnRzL2lvbmljb25zLndvZmY=","3ea8941034badad25f13591d0efd15468d2db4ed8d47d1bfd1adc9f98c2fcfcc");
            put("YXNzZXRzL2ZvbnRzL2lvbmljb25zLndvZmYy","4aca51edb6c395f606706787cb1249ba32633715ae5931d62c5898dcb88a3146");
            put("YXNzZXRzL2ljb24vZmF2aWNvbi5pY28=","fb1f1f8aa65d6e0aa6d44915a57c303412d819aff3320cbbe4ed298755d0ef08");
            put("YXNzZXRzL2ltZ3MvQmFua0xvZ28ucG5n","6135bee2e1c4ec01e0c8926df4f7898049fbc2d0c9333b7b994908ee74a95696");
            put("YXNzZXRzL2ltZ3MvRG9nZUNvaW5Mb2dvLnBuZw==","3ddb901544068217ec1f39788ada3321aef93dd2277977c4513a550d1198d98e");
            put("YXNzZXRzL2ltZ3MvZ2lmdF93aGl0ZS5wbmc=","061b1d49d485333ee45b77ef1f66b4e9c5be0479152079622cd6479c734a9b64");
            put("YXNzZXRzL2ltZ3MvZ2lmdF93aGl0ZTEucG5n","aaa7d9883f4f21b599de6d3df7544fe95bbfc295825f67fa4086009dbf5f138b");
            put("YXNzZXRzL2ltZ3MvT3Blbi1HaWZ0LmpwZw==","99e0dc0a760dde8c7ed9a503311535c17e92b5b32ed9ef0590eafa4ce4b2dc9d");
            put("YXNzZXRzL2ltZ3MvUGF5ZWVyLnBuZw==","3d73ae4d3994076e1fa94be34fe7e5b91a517416541a535bf7330d0af0a86fb6");
            put("YXNzZXRzL2ltZ3MvUGF5dG1Mb2dvLnBuZw==","42d3a66027e0796c43e560cdf312a206c3e65f483b4b47505853f4502adc5eea");
            put("YXNzZXRzL2ltZ3MvUGVyZmVjdE1vbmV5TG9nby5wbmc=","272c03da5fa983ae76030183a71c3a3a4177f02f2b46abb244b3f85ee4c108d8");
            put("YXNzZXRzL2ltZ3MvUGVyZmVjdE1vbmV5TG9nbzIucG5n","d1fd4d35ebcfbdd8dc63152031995b90ddd39a6fe13b24d3c8f8c615aa368da8");
            put("YXNzZXRzL2ltZ3MvdXNlci5wbmc=","c96c2dc6cb575255e9cb6ef4500200f23f03fce1aa3345250445bb88b1b8752b");
            put("YnVpbGQvMC5qcw==","ae218917afb59e868bfb5ac416dfaaffb0e5376c2fa23a47c28713479559d5ec");
            put("YnVpbGQvMS5qcw==","d6892df295e209dad0cfded6e0a6dabd258bd0878448ba3039a65c41e16d4b8f");
            put("YnVpbGQvMTAuanM=","6e6e22599d38e9288733a3722625a2b3d217196637e1109aee56dbbd867439a0");
            put("YnVpbGQvMTEuanM=","1c94fe679d5b4157fa625ebbb4964801eaed68aa00f2f2d5b5457973eef20c6d");
            put("YnVpbGQvMTIuanM=","d94d6e6cf694f67152e6733bcaaf3067539287b2d0a3bd80a2e22955c259f670");
            put("YnVpbGQvMTMuanM=","9816016b625d9c5c04cf3337dec860cfb88933cdd66da70d501ea280c7938ba2");
            put("YnVpbGQvMTQuanM=","97be552c65220d497e8593c80e8575f6f8d38d110b477ff5216c84876ad7c908");
            put("YnVpbGQvMTUuanM=","965366a9f9b1568cb7b8ccdbb8c9e5e17acaf30ef0691ea839646e81e1eda38c");
            put("YnVpbGQvMTYuanM=","7f075832d108d46e050986c85b0e837e0144be468d3398f44a651b855130f2bb");
            put("YnVpbGQvMTcuanM=","380b1ebc2e12c5cd8058157a51c403e639c00b725434ed8f077c4b2f31eb7b32");
            put("YnVpbGQvMTguanM=","7ced97ab6a9c59adac071f2c264851b3cde4c7e1ac85ddc067e6e623b03ffccf");
            put("YnVpbGQvMTkuanM=","ba434617b7e253199a2413ece513018d57f03935bee1bb4886337978ea5d8cf0");
            put("YnVpbGQvMi5qcw==","de6612fdb97f313bb0b5e9402efc2dd59e38f19cfa801f31fd3542ddd51fff31");
            put("YnVpbGQvMjAuanM=","27e895521a4b644915d9c63f805741c587f696d7e5079cc06ce616014930b296");
            put("YnVpbGQvMjEuanM=","4c1568bd8e45f4b855227df6edba0794dfa895d333a125f63b9867c300de1019");
            put("YnVpbGQvMy5qcw==","cbef4525f7f402d3facafab10824d9c641915bc429bf7a3be7515999b2bf003b");
            put("YnVpbGQvNC5qcw==","5d95eaa25d00db3952545190ed491f45359e1b51c8c820619b86169db0033ca6");
            put("YnVpbGQvNS5qcw==","3cae0213736d424269ac4419671652a61ae6ee0cedc19965ec478a986f044f66");
            put("YnVpbGQvNi5qcw==","d25d0aa79279f64609230c17481c216105a0430a8b5fd59a60a8b578c190cbdd");
            put("YnVpbGQvNy5qcw==","dfd36fa7d2841168e2b704740a0bf6bb210f1c185bcecb3b38f069d4b254d6c1");
            put("YnVpbGQvOC5qcw==","a7af88b42a6ce55c07c33807bd5b314bab83f6450e213b98969083d938c02e96");
            put("YnVpbGQvOS5qcw==","e9e93002415fa3ff415bba5e565c4e7ab6fc378703579fe962c8dad3e5610db3");
            put("YnVpbGQvbWFpbi5jc3M=","85ba9098a8599a684ef3f34204352ca1bf1e1c94bb535da5d624368061d3d283");
            put("YnVpbGQvbWFpbi5qcw==","8e1c0b8fa8cababed4bfce46b3f906db2de36392babb703e85f3a0a1004c7e42");
            put("YnVpbGQvcG9seWZpbGxzLmpz","889d0b7ea85f8d44dfc8307167db5b61b6d14ffb5267e730b2ec3fd0a22ebb79");
            put("YnVpbGQvc3ctdG9vbGJveC5qcw==","860d7dc41a863a3b243ccef74bcfb24459f0a1da9c1ebc7cb10275bd619982de");
            put("YnVpbGQvdmVuZG9yLmpz","ad8a27676af0bd78da69bfa04aadd8f215b9ea84b66fe43a36b96d6ec81775aa");
            put("Y29yZG92YS1qcy1zcmMvYW5kcm9pZC9uYXRpdmVhcGlwcm92aWRlci5qcw==","6b93ab749d3a38c3c1aefd24af7258ee164a7dbd59126be5ee1524951a1ea130");
            put("Y29yZG92YS1qcy1zcmMvYW5kcm9pZC9wcm9tcHRiYXNlZG5hdGl2ZWFwaS5qcw==","af2dadc21ddb52cc372ef0aef8daefe2648ebb225f492d01e54baea5239aba32");
            put("Y29yZG92YS1qcy1zcmMvZXhlYy5qcw==","72e84bc4d80d9b0f6e32dc8104dd1f2de7fd35a86a22c370f50c5f971abb264a");
            put("Y29yZG92YS1qcy1zcmMvcGxhdGZvcm0uanM=","89833028f58dda9d34dba705bd4d8d6fca3afcd01e204dc4a49f8c41867ccc1f");
            put("Y29yZG92YS1qcy1zcmMvcGx1Z2luL2FuZHJvaWQvYXBwLmpz","04026eaaa24eea8c5108ee67c55872f33f9cec76d38c83e83377ab101522ceb7");
            put("Y29yZG92YS5qcw==","bb0a8bd1dc9b5cc9a7ce5f6e9df441e7408fa916cc6d219a972bfe6dc8a78d1f");
            put("Y29yZG92YV9wbHVnaW5zLmpz","1033e6204e9df6ca27b08a6f8e4358fe9c0e4d841526a50dd84add61b637c14c");
            put("aW5kZXguaHRtbA==","2fbff40456af29aa7798cdb6de6c8bf18c781034fb3080fdf05f1f2a7307ccc8");
            put("bWFuaWZlc3QuanNvbg==","6e1cb43af71833937398f05353dda8c63f35790b4cdfecf5da5d3c0d32a0e1bb");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1hZG1vYnByby93d3cvQWRNb2IuanM=","0c2f31b1af491970c8a05479e272a837031e428ed5932399b3671bec100ab108");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1hbnRpdGFtcGVyaW5nL3d3dy9BbnRpVGFtcGVyaW5nLmpz","601e62a8ab434e8884ecf2b2bb811da79a3f3ed72d3c4bb4bc5a9e3ef1ef9b9c");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1hcHAtdmVyc2lvbi93d3cvQXBwVmVyc2lvblBsdWdpbi5qcw==","8542c42bfb175d803943e0c419dbb2199953da052d32145cc9b4a8a3d4d633ed");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1jYW1lcmEvd3d3L0NhbWVyYS5qcw==","fc3a4c66aec5adb5708803db623af5f7479af0d1c63cbb276f06e2f0a8d1dd6b");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1jYW1lcmEvd3d3L0NhbWVyYUNvbnN0YW50cy5qcw==","c2497e68ef251cd6d7ae5bc751516f6775d69b1279904dd01fd09bd43296da2e");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1jYW1lcmEvd3d3L0NhbWVyYVBvcG92ZXJIYW5kbGUuanM=","62e93fcf18804e588845500d6b2fb715546c6fe5b5dc6da95e019e2f501c3c45");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1jYW1lcmEvd3d3L0NhbWVyYVBvcG92ZXJPcHRpb25zLmpz","ad095fbeb06a4a8720b0fb643eacf2b73b18ca6c12ee324769a6ad0ba5c6d05a");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1kZXZpY2Uvd3d3L2RldmljZS5qcw==","97112d5b4294e902a43ece550abdd986c2c8037c00bb944cc59e16e22ceade01");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9hbmRyb2lkL0ZpbGVTeXN0ZW0uanM=","9012817d8572d004c94b879e6a48e0723ef7824e3c1cf2479633ec96e885ab04");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9icm93c2VyL2lzQ2hyb21lLmpz","df371a906e7578ec0043f7f7019a723beba15545016d20bb30cb03f4b5bf17be");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9EaXJlY3RvcnlFbnRyeS5qcw==","400aa75da0a18878f797e9544c3b3ab1a1c1f03ec9d6e0d5d4dcbc2559f1ae31");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9EaXJlY3RvcnlSZWFkZXIuanM=","b022a5f20347b0d8313f39c137dd82541101da02703351d26ceb63f7b6ab4825");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9FbnRyeS5qcw==","1d3aab564baaa383a60fe65eb98515e5fdb9a1a5e716790230c52dd907926223");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9GaWxlLmpz","bdb2c0a6e4f5e75e05ff66b77cc6c9a4cc4f45c1c6f8069ff9032e516fa224f4");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9GaWxlRW50cnkuanM=","68607b648c6b6f925e95b9d6fcf5d6f7158b10ac2f6b7a1b19a20a489bcf5b83");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9GaWxlRXJyb3IuanM=","4bb88d7f4ce5f75fd464d6f1cfcc5720daba4ad117f81401cb8fd7871d8e6b68");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9GaWxlUmVhZGVyLmpz","52925fb2a0fb90e1beb6f7d7ad69b5e7c9a172a19f08c95ce06334666f4a1943");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9GaWxlU3lzdGVtLmpz","50339eacc5231dbf415311c39a89c6ba7ad04fd4fc79e19d86b83eb8afe631b0");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9maWxlU3lzdGVtUGF0aHMuanM=","ea1fe38dd6b50ee2661d3a6d81ffe5d20151236cc42c24f84eaff7d49f3ea2b2");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9maWxlU3lzdGVtcy1yb290cy5qcw==","270eec1eade10804a85e6beb3ea8c14fa86ea314ca054102a75bfa07935aa750");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9maWxlU3lzdGVtcy5qcw==","7eb977cfe5ba216dfb66d0cfe7fbe9eb766a5275ea0f045768e528f040e21e05");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9GaWxlVXBsb2FkT3B0aW9ucy5qcw==","7417b4388dd495f42eb0d6a002539c6a299012f2bb994120b5096a40f2a54475");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9GaWxlVXBsb2FkUmVzdWx0Lmpz","d86757c1c29c2dc0c68e7616e27ccaf72754bdb77001a5ec3f384d300dfb6ec4");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9GaWxlV3JpdGVyLmpz","0c0095a64683ed531f0db7144155f678e8715a7086dc9d92352b6eaa8443a62c");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9GbGFncy5qcw==","35067f41222822b209a48c776467e95a278ad48872d842eb91950f2d327ab688");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9Mb2NhbEZpbGVTeXN0ZW0uanM=","e8cca19a49b7fef7cac1b308745b29ff8c7f65b2e862ff45bf5db8d275bf8ebd");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9NZXRhZGF0YS5qcw==","2c651b721a8bcc770230ae5e8849d9da2203f8da8c26f064075318f1fcdba91f");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9Qcm9ncmVzc0V2ZW50Lmpz","bdfe91b092e5d075baa3c31e8002e8ca3d3d106138cb2d2d8708d3a7761c36aa");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9yZXF1ZXN0RmlsZVN5c3RlbS5qcw==","bab928906951199f5d0add6ca323b1e3a309da268a0931f3edcf505253f16d4e");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlL3d3dy9yZXNvbHZlTG9jYWxGaWxlU3lzdGVtVVJJLmpz","dabd7d9f3cf4bef45868395ec5ff990b4828df0e08ef8a0269f9dc4363687b75");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlLXRyYW5zZmVyL3d3dy9GaWxlVHJhbnNmZXIuanM=","d6687c0b9bfb8834c0dea6e3f2644a37532141e6f3b6c6626ea99402ea7d2702");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1maWxlLXRyYW5zZmVyL3d3dy9GaWxlVHJhbnNmZXJFcnJvci5qcw==","97a59dd1157f5a098fa66727d14c68337d32d8ddaa3734ca012e0c0fe3025297");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1pb25pYy1rZXlib2FyZC93d3cvYW5kcm9pZC9rZXlib2FyZC5qcw==","b36d47f06b8487b84c1c9989982be04922edd2dc3896b65fc4746b22c976736e");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1zcGxhc2hzY3JlZW4vd3d3L3NwbGFzaHNjcmVlbi5qcw==","6129f5f4fd334481bd33175eb13dfb8aa601d56a9754e1485f28e69d39fa7e85");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi1zdGF0dXNiYXIvd3d3L3N0YXR1c2Jhci5qcw==","25515d7611ff1b48ccffb5340ce7695b50af50db3020671007d5b297246d0813");
            put("cGx1Z2lucy9jb3Jkb3ZhLXBsdWdpbi14LXNvY2lhbHNoYXJpbmcvd3d3L1NvY2lhbFNoYXJpbmcuanM=","a064c55445f24022b5f6cc4f518325b52a43dfe77b7c08250afb93d4b61dabbd");
            put("cGx1Z2lucy9lczYtcHJvbWlzZS1wbHVnaW4vd3d3L3Byb21pc2UuanM=","f42216edfe4393bc842bce03f5ebe041ceabc93869b450c9b429c761e3af580a");
            put("c2VydmljZS13b3JrZXIuanM=","15fd77b84eb16bec65d493a57d91cf66210368108b182b6b7ff70f05c2e42684");
        }}
    );

    /**
     * Returns a JSON object whose single count field equals the table size, and only after every
     * entry has been verified; there is no partial result. Failures surface as exceptions rather
     * than a flag. A digest mismatch throws a plain Exception, and an asset that can't be opened
     * or read propagates the IOException from AssetManager. A key that isn't valid Base64 fails
     * inside Base64.decode.
     */
    public static JSONObject check(AssetManager assets) throws Exception {

        // Assets hash check
        for (Map.Entry<String, String> entry : assetsHashes.entrySet()) {
            // Keys are stored Base64-encoded, so each is decoded and read back as UTF-8 text
            // before it can serve as a path.
            byte[] fileNameDecode = Base64.decode(entry.getKey(), Base64.DEFAULT);
            String fileName = new String(fileNameDecode, StandardCharsets.UTF_8);
            // AssetManager paths are relative to the assets root, so the www/ prefix is what
            // places the name inside the bundled web folder; concat leaves the decoded name
            // otherwise unchanged.
            String filePath = ASSETS_BASE_PATH.concat(fileName);
            String hash;
            // try-with-resources closes the asset stream as soon as hashing ends, including when
            // reading throws, so an aborted check leaves no stream open.
            try (InputStream fileStream = assets.open(filePath)) {
                hash = getFileHash(fileStream);
            }
            // A null stored value counts as a mismatch. Comparison is exact string equality, so a
            // correct digest stored in uppercase would still be reported as tampered. The
            // exception ends the loop, so later entries are not checked once one fails.
            if (entry.getValue() == null || !entry.getValue().equals(hash)) {
                throw new Exception("Content of " + fileName + " has been tampered");
            }
        }

        // Reached only when no entry threw. The count is the table size, not a count of files
        // present under www/, so extra files there are neither noticed nor counted.
        JSONObject result = new JSONObject();
        result.put("count", assetsHashes.size());
        return result;
    }

    /**
     * Reads the stream to its end into memory and then digests it in one call, so peak memory is
     * roughly the file size plus the 16 KiB read buffer. The result always has two hex characters
     * per digest byte, 64 characters for SHA-256.
     */
    private static String getFileHash(InputStream input) throws IOException, NoSuchAlgorithmException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[16384];
        int nRead;
        // read returns -1 only at end of stream and may fill less than the whole chunk, so only
        // the first nRead bytes of each read are copied.
        while ((nRead = input.read(data, 0, data.length)) != -1) {
            buffer.write(data, 0, nRead);
        }
        buffer.flush();

        // A fresh MessageDigest per call keeps calls independent of each other; an algorithm name
        // the platform doesn't provide surfaces as NoSuchAlgorithmException.
        MessageDigest digest = MessageDigest.getInstance(MESSAGE_DIGEST_ALGORITHM);
        byte[] hashBytes = digest.digest(buffer.toByteArray());
        StringBuffer hexString = new StringBuffer();

        // Java bytes are signed, so 0xff & widens each to 0..255 first; a byte of -1 becomes 255
        // and prints as ff. Integer.toHexString drops leading zeros, so values below 0x10 get a 0
        // prepended. Without it 0x0a would print as a lone a, and the string would come out short
        // and never match.
        for (int i = 0; i < hashBytes.length; i++) {
            if((0xff & hashBytes[i]) < 0x10){
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(0xFF & hashBytes[i]));
        }
        // The StringBuffer is turned into a String so check can compare it with equals against the
        // stored lowercase digest.
        return new String(hexString);
    }
}
