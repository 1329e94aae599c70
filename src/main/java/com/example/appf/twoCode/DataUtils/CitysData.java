/*
 * Maps a province-level region label to a list of its sub-area names. getQu is the only public
 * entry point: it compares the caller's label with the final String fields and hands off to one
 * private helper per region. Each helper builds a new ArrayList, either by splitting one
 * hard-coded literal on that literal's own separator or, for one region, by adding a single name
 * directly. The class holds no mutable state, so calls need no particular order, and a label that
 * matches no field yields null.
 */
package com.example.appf.twoCode.DataUtils;

import java.util.ArrayList;

public class CitysData {
    /**
     * These fields serve as case labels in getQu, which compiles only because each is final and
     * set from a string literal, making it a constant. Removing final from any one of them breaks
     * the switch. A caller must pass exactly the same text, including the bracketed short form,
     * for a lookup to match.
     */
    final String BEIJING = "北京市(京)";
    final String TIANJING = "天津市(津)";
    final String SHANGHAI = "上海市(沪)";
    final String CHONGQING = "重庆市(渝)";
    final String HEBEI = "河北省(冀)";
    final String HENAN = "河南省(豫)";
    final String YUNNAN = "云南省(云)";
    final String LIAONING = "辽宁省(辽)";
    final String HEILONGJIANG = "黑龙江省(黑)";
    final String HUNAN="湖南省(湘)";
    final String ANHUI="安徽省(皖)";
    final String SHANDONG="山东省(鲁)";
    /**
     * The spelling of this name and of the other oddly spelled fields does not matter at runtime;
     * only the string value is compared.
     */
    final String XINJINAG = "新疆维吾尔(新)";
    final String JIANGSU ="江苏省(苏)";
    final String ZHEJIANG ="浙江省(浙)";
    final String JIANGXI ="江西省(赣)";
    final String HUBEI ="湖北省(鄂)";
    final String GUANGXI ="广西壮族(桂)";
    final String GANSHU ="甘肃省(甘)";
    final String SHANXI ="山西省(晋)";
    final String NEIMENG ="内蒙古(蒙)";
    final String SANXI ="陕西省(陕)";
    final String JILIN ="吉林省(吉)";
    final String FUJIAN ="福建省(闽)";
    final String GUIZHOU ="贵州省(贵)";
    final String GUANGDONG ="广东省(粤)";
    final String QINGHAI ="青海省(青)";
    final String XIZHANG ="西藏(藏)";
    final String SICHUAN ="四川省(川)";
    final String NINGXIA ="宁夏回族(宁)";
    final String HAINAN ="海南省(琼)";
    final String TAIWAN ="台湾省(台)";
    /**
     * Unlike the other labels, these two carry no bracketed short form, so a caller's text for
     * them must omit one as well.
     */
    final String XIANGGANG ="香港特别行政区";
    final String AOMEN ="澳门特别行政区";

    //根据省区的名称返回他的区县信息
    public ArrayList<String> getQu(String region){
        // A switch on a String compares with equals, so matching is exact and case-sensitive. A
        // null region throws NullPointerException here instead of reaching the return below. Each
        // case returns at once, so there is no fall-through. Two labels with the same text would
        // stop the class from compiling.
        switch (region){
            case BEIJING :return getBeijing();
            case TIANJING:return getTianJing();
            case SHANGHAI:return getShangHai();
            case CHONGQING:return getChongQing();
            case HEBEI:return getHeBei();
            case HENAN:return getHeNan();
            case YUNNAN:return getYunNan();
            case LIAONING:return getLiaoNing();
            case HUNAN:return getHuNan();
            case ANHUI:return getAnHui();
            case SHANDONG:return getShanDong();
            case XINJINAG:return getXinJiang();
            case JIANGSU:return getJiangSu();
            case ZHEJIANG:return getZheJiang();
            case JIANGXI:return getJiangXi();
            case HUBEI:return getHuBei();
            case GUANGXI:return getguangxi();
            case GANSHU:return getGansu();
            case SHANXI:return getShanxi();
            case NEIMENG:return getNeiMeng();
            case SANXI:return getSanxi();
            case JILIN:return getJiLin();
            case FUJIAN:return getFujian();
            case GUIZHOU:return getGuizhou();
            case GUANGDONG:return getGuangDong();
            case QINGHAI:return getQingHai();
            case XIZHANG:return getxizhang();
            case SICHUAN:return getsiChuan();
            case NINGXIA:return getNingXia();
            case HAINAN:return getHaiNan();
            case TAIWAN:return getTaiWan();
            case XIANGGANG:return getXiangGang();
            case AOMEN:return getAoMen();
            case HEILONGJIANG:return getHeiLongjian();
        }
        // Reached for any text that matches no label. For example, "北京市" without "(京)" lands here,
        // so callers must check for null before using the result.
        return null;
    }

    //    北京
    private ArrayList<String> getBeijing() {
        // Each call builds a new list, so a caller may add to or clear it without changing what
        // later calls return.
        ArrayList<String> list = new ArrayList<>();
        String s = "东城区，西城区，朝阳区，海淀区，石景山区，丰台区，宣武区，崇文区，顺义区，怀柔区，密云县，延庆县，昌平区，平谷区，门头沟区，房山区，通州区";
        // The argument to split must be the exact separator used in the literal, here the
        // full-width comma rather than the ASCII one. With a wrong separator split finds no match
        // and returns the whole string as a single entry.
        String[] s1 = s.split("，");
        // Elements are added in the order they appear in the literal, so list order follows the
        // literal's text order.
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }

    //天津
    private ArrayList<String> getTianJing() {
        ArrayList<String> list = new ArrayList<>();
        String s = "和平区、河西区、南开区、河东区、河北区、红桥区";
        // This literal is separated by the enumeration comma 、, so its six names become a
        // six-element list.
        String[] s1 = s.split("、");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }

    //香港特别行政区
    private ArrayList<String> getXiangGang() {
        ArrayList<String> list = new ArrayList<>();
        String s = "中西区,东区,南区,湾仔区,九龙区,观塘区,深水埗区,黄大仙区,油尖旺区,离岛区,葵青区,北区,西贡区,沙田区,大埔区,荃湾区,屯门区,元朗区";
        // split takes a regular expression, but a lone ASCII comma has no special meaning there,
        // so it splits literally.
        String[] s1 = s.split(",");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }

    //上海
    private ArrayList<String> getShangHai() {
        ArrayList<String> list = new ArrayList<>();
        String s = "杨浦区,虹口区,闸北区,普陀区,黄浦区,静安区,长宁区,卢湾区,徐汇区,闵行区,浦东新区,宝山区,松江区,嘉定区,青浦区,金山区,奉贤区,南汇区";
        String[] s1 = s.split(",");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }

    //重庆
    private ArrayList<String> getChongQing() {
        ArrayList<String> list = new ArrayList<>();
        // Nineteen names separated by 、 give a nineteen-element list. An added name must use the
        // same 、 separator, or it merges with its neighbour into one entry.
        String s = "万州区、涪陵区、渝中区、大渡口区、江北区、沙坪坝区、九龙坡区、南岸区、北碚区、万盛区、双桥区、渝北区、巴南区、黔江区、长寿区、江津区、合川区、永川区、南川区";
        String[] s1 = s.split("、");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }

    //    河北省
    private ArrayList<String> getHeBei() {
        ArrayList<String> list = new ArrayList<>();
        String s = "石家庄、唐山、邯郸、秦皇岛、邢台、保定、张家口、承德、廊坊、沧州、衡水";
        String[] s1 = s.split("、");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }

    //河南
    private ArrayList<String> getHeNan() {
        ArrayList<String> list = new ArrayList<>();
        // Entries here carry no 市 suffix, while several other helpers do include it. Callers
        // comparing names across regions cannot rely on a common suffix.
        String s = "郑州、新乡、洛阳、安阳、焦作、许昌、平顶山、漯河、开封、濮阳、鹤壁、南阳、三门峡、驻马店、商丘、信阳、周口";
        String[] s1 = s.split("、");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }

    //云南
    private ArrayList<String> getYunNan() {
        ArrayList<String> list = new ArrayList<>();
        String s = "昆明,玉溪,曲靖,丽江,迪庆,大理,西双版纳,个旧,文山";
        String[] s1 = s.split(",");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }

    //辽宁
    private ArrayList<String> getLiaoNing() {
        ArrayList<String> list = new ArrayList<>();
        String s = "沈阳市、大连市、鞍山市、抚顺市、本溪市、丹东市、锦州市、营口市、阜新市、辽阳市、盘锦市、铁岭市、朝阳市、葫芦岛市";
        String[] s1 = s.split("、");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }

    //湖南
    private ArrayList<String> getHuNan() {
        ArrayList<String> list = new ArrayList<>();
        String s = "长沙市、株洲市、湘潭市、衡阳市、邵阳市、岳阳市、常德市、张家界市、郴州市、益阳市、永州市、怀化市、娄底市";
        String[] s1 = s.split("、");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //安徽
    private ArrayList<String> getAnHui(){
        ArrayList<String> list=new ArrayList<>();
        String s="合肥市,蚌埠市,芜湖市,淮南市,马鞍山市,淮北市,铜陵市,安庆市,黄山市,阜阳市,宿州市,滁州市,六安市,宣城市,巢湖市,池州市,亳州市";
        // Same pattern with ASCII commas. A space typed after a comma would stay at the start of
        // the next name, because split does not trim.
        String[] s1=s.split(",");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //山东
    private ArrayList<String> getShanDong(){
        ArrayList<String> list=new ArrayList<>();
        String s="菏泽市,济南市,青岛市,淄博市,枣庄市,东营市,烟台市,潍坊市,济宁市,泰安市,威海市,日照市,滨州市,德州市,聊城市,临沂市,莱芜市";
        String[] s1=s.split(",");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //XinJinAg新疆维吾尔
    private ArrayList<String> getXinJiang(){
        ArrayList<String> list=new ArrayList<>();
        String s="乌鲁木齐市、克拉玛依市、石河子市、阿拉尔市、图木舒克市、五家渠市、北屯市、哈密市、吐鲁番市、阿克苏市、喀什市、和田市、伊宁市、塔城市、阿勒泰市、奎屯市、博乐市、昌吉市、阜康市、库尔勒市、阿图什市、乌苏市";
        String[] s1=s.split("、");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //JIANGSU江苏
    private ArrayList<String> getJiangSu(){
        ArrayList<String> list=new ArrayList<>();
        String s="南京市、无锡市、徐州市、常州市、苏州市、南通市、连云港市、淮安市、盐城市、扬州市、镇江市、泰州市、宿迁市";
        String[] s1=s.split("、");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //ZheJiang浙江
    private ArrayList<String> getZheJiang(){
        ArrayList<String> list=new ArrayList<>();
        String s="杭州市、嘉兴市、湖州市、绍兴市、宁波市、台州市、温州市、金华市、衢州市、丽水市、舟山市";
        String[] s1=s.split("、");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //JIANGXI江西
    private ArrayList<String> getJiangXi(){
        ArrayList<String> list=new ArrayList<>();
        // Because separators differ from helper to helper, each split call must be checked against
        // its own literal when that literal is edited.
        String s="南昌市、九江市、新余市、景德镇市、赣州市、吉安市、抚州市、萍乡市、鹰潭市、宜春市、上饶市";
        String[] s1=s.split("、");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //HUBEI湖北
    private ArrayList<String> getHuBei(){
        ArrayList<String> list=new ArrayList<>();
        String s="武汉市、黄石市、襄樊市、十堰市、荆州市、宜昌市、荆门市、鄂州市、孝感市、黄冈市、咸宁市、随州市、恩施市、仙桃市、潜江市、天门市";
        String[] s1=s.split("、");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //GUANGXI广西壮族
    private ArrayList<String> getguangxi(){
        ArrayList<String> list=new ArrayList<>();
        String s="南宁市,柳州市,桂林市,梧州市,北海市,防城港市,钦州市,贵港市,玉林市,百色市,贺州市,河池市,来宾市,崇左市";
        String[] s1=s.split(",");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //GANSHU甘肃
    private ArrayList<String> getGansu(){
        ArrayList<String> list=new ArrayList<>();
        String s="兰州市、嘉峪关市、金昌市、白银市、天水市、武威市、张掖市、酒泉市、平凉市、庆阳市、定西市、陇南市、临夏回族自治州、甘南藏族自治州";
        String[] s1=s.split("、");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //SHANXI山西
    private ArrayList<String> getShanxi(){
        ArrayList<String> list=new ArrayList<>();
        // Reached through the SHANXI label 山西省(晋); the similarly named getSanxi below is reached
        // through the SANXI label 陕西省(陕).
        String s="太原市,大同市,阳泉市,长治市,晋城市,朔州市,晋中市,运城市,忻州市,临汾市,吕梁市";
        String[] s1=s.split(",");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //NEIMENG内蒙古
    private ArrayList<String> getNeiMeng(){
        ArrayList<String> list=new ArrayList<>();
        String s="呼和浩特,包头市,乌海市,集宁市,通辽市,赤峰市,东胜市,临河市,锡林浩特,海拉尔,乌兰浩特,阿拉善左旗";
        String[] s1=s.split(",");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //SANXI陕西
    private ArrayList<String> getSanxi(){
        ArrayList<String> list=new ArrayList<>();
        // Uses the full-width comma like getBeijing, so the split argument here must stay
        // full-width.
        String s="西安，铜川，宝鸡，咸阳，渭南，汉中，商洛，安康，延安，榆林";
        String[] s1=s.split("，");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //JILIN吉林
    private ArrayList<String> getJiLin(){
        ArrayList<String> list=new ArrayList<>();
        String s="长春，吉林，四平，松原，延边，通化，白城，白山，辽源";
        String[] s1=s.split("，");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //FUJIAN福建
    private ArrayList<String> getFujian(){
        ArrayList<String> list=new ArrayList<>();
        String s="福州 厦门 泉州 宁德 龙岩 漳州 三明 南平 莆田";
        // Splits on one ASCII space, so exactly one space must separate names. Two adjacent spaces
        // would yield an empty string element in the middle of the list.
        String[] s1=s.split(" ");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //GUIZHOU贵州
    private ArrayList<String> getGuizhou(){
        ArrayList<String> list=new ArrayList<>();
        String s="贵阳市,遵义市,安顺市,六盘水市,毕节市,铜仁市,黔东南州,黔南州,黔西南州";
        String[] s1=s.split(",");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //GUANGDONG广东
    private ArrayList<String> getGuangDong(){
        ArrayList<String> list=new ArrayList<>();
        String s="广州,汕头,湛江,江门,佛山,韶关,茂名,肇庆,惠州,珠海,深圳,潮州,中山,东莞,汕尾,阳江,河源,梅州,清远,揭阳,云浮";
        String[] s1=s.split(",");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //QINGHAI青海
    private ArrayList<String> getQingHai(){
        ArrayList<String> list=new ArrayList<>();
        // Three comma-separated names give a three-element list: 西宁市, 格尔木市, 德令哈市.
        String s="西宁市,格尔木市,德令哈市";
        String[] s1=s.split(",");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //XIZHANG西藏
    private ArrayList<String> getxizhang(){
        ArrayList<String> list=new ArrayList<>();
        // With only one name, the entry is added directly and nothing is split. The result still
        // is a new, mutable one-element list, like the other helpers.
        list.add("拉萨市");
        return list;
    }
    //SICHUAN四川
    private ArrayList<String> getsiChuan(){
        ArrayList<String> list=new ArrayList<>();
        // The longest list in the class: thirty-one comma-separated names, each kept as its own
        // element.
        String s="成都市,绵阳市,德阳市,攀枝花市,遂宁市,南充市,广元市,乐山市,宜宾市,泸州市,达州市,广安市,巴中市,雅安市,内江市,自贡市,资阳市,眉山市,江油市,阆中市,华蓥市,万源市,崇州市,简阳市,西昌市,什邡市,彭州市,峨眉山市,都江堰市,邛崃市,广汉市";
        String[] s1=s.split(",");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //NINGXIA宁夏回族
    private ArrayList<String> getNingXia(){
        ArrayList<String> list=new ArrayList<>();
        String s="银川市,石嘴山市,吴忠市,中卫市,固原市";
        String[] s1=s.split(",");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //HAINAN海南
    private ArrayList<String> getHaiNan(){
        ArrayList<String> list=new ArrayList<>();
        // Traced: splitting "海口市、三亚市" on 、 gives ["海口市", "三亚市"], so the returned list has size 2.
        String s="海口市、三亚市";
        String[] s1=s.split("、");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //TAIWAN台湾
    private ArrayList<String> getTaiWan(){
        ArrayList<String> list=new ArrayList<>();
        // Mixes 市 and 县 entries in one list; split keeps each suffix as written, so both kinds
        // stay in literal order.
        String s="基隆市、新竹市、台中市、嘉义市、台南市、宜兰县、台北县、桃园县、新竹县、苗栗县、台中县、南投县、彰化县、云林县、嘉义县、台南县、高雄县、屏东县、台东县、花莲县、澎湖县";
        String[] s1=s.split("、");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
    //澳门特别行政区
    private ArrayList<String> getAoMen(){
        ArrayList<String> list=new ArrayList<>();
        // Reached only through the AOMEN label, whose text has no bracketed short form. The seven
        // comma-separated names become seven elements.
        String s="花地玛堂区,圣安多尼堂区,大堂区,望德堂区,风顺堂区,嘉模堂区,圣方济各堂区";
        String[] s1=s.split(",");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }

    /**
     * Reached through the HEILONGJIANG case, which sits last in the switch. Case order does not
     * affect matching because every label is distinct. The thirteen comma-separated names become a
     * thirteen-element list.
     */
    private ArrayList<String> getHeiLongjian(){
        ArrayList<String > list=new ArrayList<>();
        String s="哈尔滨市,齐齐哈尔市,鹤岗市,双鸭山市,鸡西市,大庆市,伊春市,牡丹江市,佳木斯市,七台河市,黑河市,绥化市,大兴安岭地区";
        String[] s1=s.split(",");
        for (String s2 : s1) {
            list.add(s2);
        }
        return list;
    }
}
